/*
 * Backs the search inside one chat. Its state only says whether results are showing, and each
 * non-blank query asks the base class for the four message kinds, limited to the current chat. The
 * module binds it as a singleton, so one instance serves every chat opened in the scope, and
 * setChatId resets it for each chat.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchinchat

import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.domain.GetChatUseCase
import com.selvevik.featureCreateAndSearch.domain.SearchUseCase
import com.selvevik.featureCreateAndSearch.presentation.SearchHost
import com.selvevik.featureCreateAndSearch.presentation.SearchResultsViewModel
import toothpick.InjectConstructor

sealed class VmAction : BaseAction() {
    data class Search(val query: String) : VmAction()
    object SearchClosed : VmAction()
}

data class VmState(val isSearching: Boolean) : BaseState()

/** Searches the messages, media, links and files of one chat. */
@InjectConstructor
class SearchInChatViewModel(host: SearchHost, searchUseCase: SearchUseCase, getChatUseCase: GetChatUseCase) :
    SearchResultsViewModel<VmAction, VmState>(host, searchUseCase, getChatUseCase) {

    /**
     * Read when each search is sent, so a search always uses the chat that was set last.
     */
    private var chatId = 0L

    /** Another chat starts without a search. */
    fun setChatId(chatId: Long) {
        this.chatId = chatId
        // Only the state is reset; the previous chat's results stay in the tabs' live data until
        // the next search.
        updateState(VmState(isSearching = false))
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.Search -> {
                updateState(VmState(action.query.isNotBlank()))
                // A blank query, e.g. spaces only, sends no request and leaves the tabs as they
                // were.
                if (action.query.isNotBlank()) search(action.query, KINDS, chatId)
            }
            VmAction.SearchClosed -> updateState(VmState(isSearching = false))
        }
    }

    private companion object {
        /**
         * Members and channels are never searched here.
         */
        val KINDS = listOf(SearchKind.MESSAGES, SearchKind.MEDIA, SearchKind.LINKS, SearchKind.FILES)
    }
}
