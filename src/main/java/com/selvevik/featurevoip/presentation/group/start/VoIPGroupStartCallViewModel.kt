/*
 * Holds the current group call UI model and turns actions either into router calls or into new
 * states. init loads the call data for the chat, maps it and emits it, then keeps the result.
 * Timer and metadata actions copy that stored model with a new status or participant list and emit
 * it again. Hide, leave and mute go straight to voIPRouter, and leave and mute are keyed by
 * extra.chatId.
 */
package com.selvevik.featurevoip.presentation.group.start

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPGroupStart
import com.selvevik.featurevoip.domain.group.GetVoIPGroupStartCallDataUseCase
import com.selvevik.featurevoip.presentation.group.VmAction
import com.selvevik.featurevoip.presentation.group.VmState
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import toothpick.InjectConstructor

@InjectConstructor
class VoIPGroupStartCallViewModel(
    @VoIPGroupStart val extra: VoIPGroupStartExtra,
    private val uiMapper: UiMapper,
    getVoIPGroupStartCallDataUseCase: GetVoIPGroupStartCallDataUseCase
) : BaseViewModel<VmAction, VmState>(
    getVoIPGroupStartCallDataUseCase
) {

    /**
     * Stays null until the use case callback in init delivers data. This makes it the gate for
     * every later state update.
     */
    private var startCallUIModel: VoIPGroupCallStateUIModel? = null

    override fun hold(
        action: VmAction
    ) {
        when (action) {
            VmAction.HideVoIPGroupCall -> router.voIPRouter.sendVoIPGroupHideAction()
            VmAction.LeaveVoIPGroupCall -> router.voIPRouter.sendVoIPGroupLeaveActionByChatId(
                chatId = extra.chatId
            )
            VmAction.MuteVoIPGroupCall -> router.voIPRouter.sendVoIPGroupMuteActionByChatId(
                chatId = extra.chatId
            )
            is VmAction.UpdateTimer -> {
                // If this action arrives before the first load, the safe-call copy leaves the
                // field null and the status is dropped, not queued.
                startCallUIModel = startCallUIModel?.copy(
                    status = action.status
                )
                updateState()
            }
            is VmAction.UpdateMetadata -> {
                // The participant list is rebuilt in full from the connected user and the latest
                // metadata, replacing the previous list.
                startCallUIModel = startCallUIModel?.copy(
                    participants = uiMapper.toVoIPGroupUserUIModel(
                        connectedUser = extra.connectedUser,
                        metadata = action.metadata
                    )
                )
                updateState()
            }
        }
    }

    /**
     * Overloads BaseViewModel's updateState(newState). It emits nothing while no model has loaded.
     */
    private fun updateState() {
        startCallUIModel?.let { uiModel ->
            updateState(
                newState = VmState(
                    call = uiModel
                )
            )
        }
    }

    /**
     * startCallUIModel is declared above this block, so its null initializer runs first. It cannot
     * overwrite a model set by a callback that fires during execute.
     */
    init {
        getVoIPGroupStartCallDataUseCase.execute(
            GetVoIPGroupStartCallDataUseCase.Request(
                chatId = extra.chatId
            ),
            { uiModel ->
                uiMapper.toVoIPGroupCallStateUIModel(
                    startCall = uiModel
                ).also { call ->
                    updateState(
                        newState = VmState(
                            call = call
                        )
                    )
                    // Stored after the state is emitted. Later timer and metadata actions build on
                    // this copy.
                    startCallUIModel = call
                }
            }
        )
    }

}
