/*
 * Turns the screen's actions into use case runs and their results into states. Load stores the
 * chat id and starts the pin list and the join check side by side. Both results merge into one
 * cached Pins state. Every failure becomes an Error carrying the exception's title id.
 */
package com.ralteno.featuremessagespin.presentation

import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.ralteno.featuremessagespin.domain.CanJoinChatUseCase
import com.ralteno.featuremessagespin.domain.GetPinnedMessagesUseCase
import com.ralteno.featuremessagespin.domain.JoinChatUseCase
import com.ralteno.featuremessagespin.domain.MessageRequest
import com.ralteno.featuremessagespin.domain.PinRequest
import com.ralteno.featuremessagespin.domain.ReadPinnedMessageUseCase
import com.ralteno.featuremessagespin.domain.UnpinMessageUseCase
import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.UniqCounterId
import toothpick.InjectConstructor

sealed class VmAction : BaseAction() {
    data class Load(val chatId: Long) : VmAction()
    data class Read(val pin: PinMessageDataModel) : VmAction()
    data class Unpin(val pin: PinMessageDataModel) : VmAction()
    object Join : VmAction()
}

sealed class VmState : BaseState() {
    /** The chat's [pins], the latest first; [canJoin] when the user is not in the chat but may join it. */
    data class Pins(val pins: List<PinMessageDataModel>, val canJoin: Boolean) : VmState()
    data class Error(val titleId: Int) : VmState()
}

@InjectConstructor
class PinnedMessagesViewModel(
    private val getPinnedMessagesUseCase: GetPinnedMessagesUseCase,
    private val readPinnedMessageUseCase: ReadPinnedMessageUseCase,
    private val unpinMessageUseCase: UnpinMessageUseCase,
    private val canJoinChatUseCase: CanJoinChatUseCase,
    private val joinChatUseCase: JoinChatUseCase
) : BaseViewModel<VmAction, VmState>(getPinnedMessagesUseCase, readPinnedMessageUseCase, unpinMessageUseCase, canJoinChatUseCase, joinChatUseCase) {

    /**
     * Stays 0 until Load arrives. Read, Unpin and Join all use it, so they need a Load first.
     */
    private var chatId = 0L
    /**
     * Each result replaces only its own field. For example, pins [a, b] and then canJoin true give
     * Pins([a, b], true), in whichever order they arrive.
     */
    private var state = VmState.Pins(emptyList(), false)

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.Load -> {
                chatId = action.chatId
                loadPins()
                // Runs beside loadPins, so canJoin and pins can reach the screen in either order.
                canJoinChatUseCase.execute(chatId, { show(state.copy(canJoin = it)) }, ::showError)
            }
            is VmAction.Read -> readPinnedMessageUseCase.execute(action.pin.request(), { loadPins() }, ::showError)
            is VmAction.Unpin -> unpinMessageUseCase.execute(action.pin.request(), { show(state.copy(pins = it)) }, ::showError)
            // Opens the joined chat by its counter uniq and clears the back stack, so Back does
            // not return here.
            VmAction.Join -> joinChatUseCase.execute(chatId, { router.mainRouter.openChatAndClearBackStack(UniqCounterId(it.uniq)) }, ::showError)
        }
    }

    /**
     * Read also goes through here, so marking a pin read reloads the whole list with fresh read
     * flags. Unpin instead shows the list its use case returns.
     */
    private fun loadPins() = getPinnedMessagesUseCase.execute(chatId, { show(state.copy(pins = it)) }, ::showError)

    private fun show(state: VmState.Pins) {
        // Cached before publishing, so the next partial result copies from this state.
        this.state = state
        updateState(state)
    }

    private fun showError(error: AppException) = updateError(VmState.Error(error.titleId))

    /**
     * Takes the chat id from the view model, not from the pin's own chatId field.
     */
    private fun PinMessageDataModel.request() = PinRequest(MessageRequest(chatId, messageId), pinId)
}
