/*
 * Actions, states and the view model of the chat list. The view model starts two use cases when it
 * is constructed: a stream of stored chats mapped to rows, and a one-off server load whose failure
 * becomes an Error state. Navigation actions go straight to the main router.
 */
package com.selvevik.featurechats.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurechats.domain.LoadChatsUseCase
import com.selvevik.featurechats.domain.ObserveChatsUseCase
import com.selvevik.shareui.UniqCounterId
import javax.inject.Inject

sealed class ChatsAction : BaseAction() {
    data class OpenChat(val id: UniqCounterId) : ChatsAction()
    object OpenSpaceSelector : ChatsAction()
    object OpenSearch : ChatsAction()
    object OpenSettings : ChatsAction()
}

sealed class ChatsState : BaseState() {
    data class ShowChats(val chats: List<ChatUiModel>) : ChatsState()
    data class Error(@StringRes val titleId: Int) : ChatsState()
}

/** A row of the chat list. */
data class ChatUiModel(val id: UniqCounterId, val name: String)

/** The chat list: the stored chats, filled from the server once the screen opens. */
class ChatsViewModel @Inject constructor(
    observeChatsUseCase: ObserveChatsUseCase,
    loadChatsUseCase: LoadChatsUseCase
) : BaseViewModel<ChatsAction, ChatsState>(observeChatsUseCase, loadChatsUseCase) {

    init {
        // A chat without a group gets an empty name, and the row id wraps the counter's uniq.
        observeChatsUseCase.execute(Unit, { chats ->
            updateState(ChatsState.ShowChats(chats.map { ChatUiModel(UniqCounterId(it.counter.uniq), it.group?.name.orEmpty()) }))
        })
        // The load only writes to the database, so new chats arrive through the observation above
        // and not here.
        loadChatsUseCase.execute(Unit, onError = { updateError(ChatsState.Error(it.titleId)) })
    }

    /**
     * The when is an expression over a sealed class, so a new ChatsAction will not compile until
     * it has a branch here.
     */
    override fun hold(action: ChatsAction) = when (action) {
        is ChatsAction.OpenChat -> router.mainRouter.openChat(action.id)
        ChatsAction.OpenSpaceSelector -> router.mainRouter.openSpaceSelector()
        ChatsAction.OpenSearch -> router.mainRouter.openSearch()
        ChatsAction.OpenSettings -> router.mainRouter.openSettings()
    }
}
