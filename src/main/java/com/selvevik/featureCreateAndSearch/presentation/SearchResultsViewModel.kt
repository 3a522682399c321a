/*
 * Connects a search screen's view model with its result tabs. SearchHost is the scope's shared
 * slot: each SearchResultsViewModel fills it when it is built, and each tab reads it to observe
 * its kind's results and send taps back. The base class keeps one live data per kind, runs one
 * search request per requested kind, and routes a tap by its kind to a profile, a chat or a link.
 */
package com.selvevik.featureCreateAndSearch.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.usecase.UseCase
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.featureCreateAndSearch.domain.GetChatUseCase
import com.selvevik.featureCreateAndSearch.domain.SearchUseCase
import com.selvevik.network.errors.exceptions.AppException
import javax.inject.Inject

/** The view model of the search screen whose scope holds this, for the result tabs in that scope. */
class SearchHost @Inject constructor() {
    /**
     * Set only when a SearchResultsViewModel is built in the scope; reading it earlier throws.
     */
    lateinit var viewModel: SearchResultsViewModel<*, *>
}

/** A search screen's view model: each of its result tabs shows what [search] found of its kind and sends taps to [open]. */
abstract class SearchResultsViewModel<A : BaseAction, S : BaseState>(
    host: SearchHost,
    private val searchUseCase: SearchUseCase,
    private val getChatUseCase: GetChatUseCase,
    vararg useCases: UseCase
) : BaseViewModel<A, S>(searchUseCase, getChatUseCase, *useCases) {

    /**
     * Every kind has an entry, including kinds that a screen never searches, so any tab can
     * observe its own.
     */
    private val results = SearchKind.values().associateWith { MutableLiveData<List<SearchResult>>() }

    init {
        // A view model built later in the same scope replaces this one in the host.
        host.viewModel = this
    }

    /**
     * getValue never fails here, because every kind has an entry.
     */
    fun observeResults(kind: SearchKind, owner: LifecycleOwner, observer: (List<SearchResult>) -> Unit) =
        results.getValue(kind).observe(owner, observer)

    /** Searches each of [kinds] for [query] anew; a search still running is dropped. */
    protected fun search(query: String, kinds: List<SearchKind>, chatId: Long? = null) {
        // Clearing cancels the previous query's searches for every kind, not just one, before the
        // new ones start.
        searchUseCase.clear()
        // Each request fills only its own kind's tab, e.g. the main screen sends six requests and
        // the search in a chat sends four.
        kinds.forEach { kind ->
            searchUseCase.execute(SearchUseCase.Request(kind, query, chatId), { results.getValue(kind).value = it }, ::showError)
        }
    }

    /** A member opens their profile, a channel or a message its chat, media, links and files their address. */
    open fun open(result: SearchResult) {
        when (result.kind) {
            SearchKind.MEMBERS -> router.dialogRouter.showUserProfile(result.id)
            // Both kinds open the chat the result names, after getChat has found or created it on
            // the device.
            SearchKind.CHANNELS, SearchKind.MESSAGES -> getChatUseCase.execute(result, { router.mainRouter.openChat(it) }, ::showError)
            else -> router.mainRouter.openLink(result.url!!)
        }
    }

    /**
     * An error shows as a toast with the error's title text.
     */
    private fun showError(error: AppException) = router.mainRouter.showToast(error.titleId)
}
