/*
 * Backs the main search screen. It keeps its own copy of the last state, so each update copies
 * that copy, changes one field, and passes it to show. A query searches every kind through the
 * base class; opening a member or a channel also records it as recently found before the base
 * class navigates. The recently found list is loaded once, when the view model is built.
 */
package com.selvevik.featureCreateAndSearch.presentation

import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.featureCreateAndSearch.domain.AddRecentlyFoundUseCase
import com.selvevik.featureCreateAndSearch.domain.ClearRecentlyFoundUseCase
import com.selvevik.featureCreateAndSearch.domain.GetChatUseCase
import com.selvevik.featureCreateAndSearch.domain.LoadRecentlyFoundUseCase
import com.selvevik.featureCreateAndSearch.domain.SearchUseCase
import toothpick.InjectConstructor

/** Searches members, channels and messages, keeps the members and channels opened as recently found, and starts a new channel. */
@InjectConstructor
class CreateAndSearchViewModel(
    host: SearchHost,
    searchUseCase: SearchUseCase,
    getChatUseCase: GetChatUseCase,
    loadRecentlyFoundUseCase: LoadRecentlyFoundUseCase,
    private val addRecentlyFoundUseCase: AddRecentlyFoundUseCase,
    private val clearRecentlyFoundUseCase: ClearRecentlyFoundUseCase
) : SearchResultsViewModel<VmAction, VmState>(
    host, searchUseCase, getChatUseCase, loadRecentlyFoundUseCase, addRecentlyFoundUseCase, clearRecentlyFoundUseCase
) {

    /**
     * The state starts with no search and an empty recently found list until the load below
     * returns.
     */
    private var state = VmState(isSearching = false, recentlyFound = emptyList())

    init {
        // The loaded list is merged into whatever state exists when the load returns, so a search
        // started meanwhile stays open.
        loadRecentlyFoundUseCase.execute(Unit, { show(state.copy(recentlyFound = it)) })
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.Search -> {
                // A blank query, such as spaces only, switches back to the recently found view.
                show(state.copy(isSearching = action.query.isNotBlank()))
                // This reads the field that show has just set, so a search runs only for a
                // non-blank query, and it covers all six kinds.
                if (state.isSearching) search(action.query, SearchKind.values().toList())
            }
            VmAction.SearchClosed -> show(state.copy(isSearching = false))
            // Only the navigation happens here; the state stays unchanged.
            VmAction.OpenFlowNewChannel -> router.mainRouter.openChannelCreate()
            VmAction.ClearRecentlyFound -> clearRecentlyFoundUseCase.execute(Unit, { show(state.copy(recentlyFound = it)) })
        }
    }

    override fun open(result: SearchResult) {
        // Messages, media, links and files open without being recorded as recently found.
        if (result.kind == SearchKind.MEMBERS || result.kind == SearchKind.CHANNELS) {
            addRecentlyFoundUseCase.execute(result, { show(state.copy(recentlyFound = it)) })
        }
        // The base class's navigation is started without waiting for the write above to complete.
        super.open(result)
    }

    private fun show(state: VmState) {
        // The field must be set before updateState, because the next copy is made from it.
        this.state = state
        updateState(state)
    }
}
