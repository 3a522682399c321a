/*
 * View model of the forward screen: LoadChats turns the stored chats into cards and caches them,
 * Search filters that cache by name and renders it, and ForwardTo sends the messages and then
 * opens the target chat. An error from either use case becomes an Error state that carries the
 * error's title resource.
 */
package com.selvevik.featureForward.presentation

import com.selvevik.avatarview.AvatarCreator
import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureForward.domain.ForwardMessagesUseCase
import com.selvevik.featureForward.domain.LoadChatsUseCase
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.adapter.DisplayableItem
import toothpick.InjectConstructor

sealed class VmAction : BaseAction() {
    object LoadChats : VmAction()
    data class Search(val query: String) : VmAction()
    data class ForwardTo(val chatId: Long) : VmAction()
}

sealed class VmState : BaseState() {
    data class Chats(val chats: List<DisplayableItem>) : VmState()
    data class SearchResults(val list: List<DisplayableItem>) : VmState()
    data class Error(val res: Int) : VmState()
}

/** The chats to forward to, found by name; picking one forwards the messages there and opens it. */
@InjectConstructor
class ForwardViewModel(
    private val loadChatsUseCase: LoadChatsUseCase,
    private val forwardMessagesUseCase: ForwardMessagesUseCase,
    private val avatarCreator: AvatarCreator
) : BaseViewModel<VmAction, VmState>(loadChatsUseCase, forwardMessagesUseCase) {

    /**
     * Cards from the last LoadChats; the list stays empty until that returns, so an earlier Search
     * shows no chats.
     */
    private var chats = emptyList<DisplayableItem.ChatsCard>()
    /** The user's last query: chats that load after it are shown filtered by it. */
    private var query = ""

    override fun hold(action: VmAction) {
        when (action) {
            VmAction.LoadChats -> loadChatsUseCase.execute(Unit, { list ->
                chats = list.map { DisplayableItem.ChatsCard(it.counter.groupId, it.group?.name.orEmpty(), avatarCreator.create(it.counter.groupId, it.group?.image, it.group?.name.orEmpty())) }
                // Runs the last query again, so a search typed while the chats were loading still
                // applies.
                hold(VmAction.Search(query))
            }, ::showError)
            is VmAction.Search -> {
                query = action.query
                // An empty query shows every chat as Chats; otherwise a case-insensitive name
                // match goes out as SearchResults, e.g. "an" keeps "Anna" and "Dan", and a chat
                // with no group, named "", never matches.
                updateState(
                    if (query.isEmpty()) VmState.Chats(chats)
                    else VmState.SearchResults(chats.filter { it.name.contains(query, ignoreCase = true) })
                )
            }
            is VmAction.ForwardTo -> forwardMessagesUseCase.execute(action.chatId, { router.mainRouter.openChatAndClearBackStack(it) }, ::showError)
        }
    }

    private fun showError(error: AppException) = updateError(VmState.Error(error.titleId))
}
