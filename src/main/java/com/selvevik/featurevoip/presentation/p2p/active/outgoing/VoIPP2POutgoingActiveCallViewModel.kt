/*
 * Loads the opponent's call data once, at construction, maps it with the chat id into a call UI
 * model and publishes it as state. Later actions from the fragment replace that model with a copy
 * holding new metadata, status or call type, and publish again. Until the load delivers, the model
 * stays null, so actions change nothing and no state is emitted.
 */
package com.selvevik.featurevoip.presentation.p2p.active.outgoing

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPOutgoingExtra
import com.selvevik.featurevoip.domain.p2p.GetVoIPP2POutgoingUserCallDataUseCase
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.presentation.p2p.active.VmAction
import com.selvevik.featurevoip.presentation.p2p.active.VmState
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra
import toothpick.InjectConstructor

@InjectConstructor
internal class VoIPP2POutgoingActiveCallViewModel(
    @VoIPOutgoingExtra val extra: VoIPP2POutgoingExtra,
    private val uiMapper: UiMapper,
    getVoIPP2POutgoingUserCallDataUseCase: GetVoIPP2POutgoingUserCallDataUseCase
) : BaseViewModel<VmAction, VmState>(getVoIPP2POutgoingUserCallDataUseCase) {

    /**
     * Single current model; every branch of hold reads it and replaces it.
     */
    private var voIPP2PCallUIModel: VoIPP2PCallUIModel? = null

    init {
        getVoIPP2POutgoingUserCallDataUseCase.execute(
            GetVoIPP2POutgoingUserCallDataUseCase.Request(extra.opponentId),
            { voIPUserData ->
                voIPP2PCallUIModel = uiMapper.toVoIPP2PUIModelFromOutgoing(
                    chatId = extra.chatId,
                    p2pCallUserData = voIPUserData
                )
                updateState()
            }
        )
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.UpdateMetadata -> {
                // With no model yet, ?.copy leaves it null, so this update is lost, not queued for
                // later.
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(
                    metadata = uiMapper.toVoIPP2PMetadataUIModel(action.metadata)
                )
                updateState()
            }
            is VmAction.UpdateStatus -> {
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(status = action.status)
                updateState()
            }
            is VmAction.UpdateCallType -> {
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(
                    type = uiMapper.toVoIPP2PCallTypeUIModel(action.callType)
                )
                updateState()
            }
        }
    }

    private fun updateState() {
        // Wraps the model in VmState for the base class's updateState and does nothing while it is
        // null.
        voIPP2PCallUIModel?.let { updateState(VmState(it)) }
    }

}
