/*
 * Holds the state of a joined group call, built from the join extra at construction and emitted as
 * VmState. Hide, leave and mute actions go to the VoIP router; leave and mute carry the extra's
 * call id. Timer and metadata actions replace one field of the cached UI model and emit it again.
 */
package com.selvevik.featurevoip.presentation.group.join

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPGroupJoin
import com.selvevik.featurevoip.presentation.group.VmAction
import com.selvevik.featurevoip.presentation.group.VmState
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import toothpick.InjectConstructor

@InjectConstructor
class VoIPGroupJoinActiveCallViewModel(
    @VoIPGroupJoin val extra: VoIPGroupJoinExtra,
    private val uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>() {

    /**
     * This is the latest model, which each update copies. It is set in init, so the null checks
     * below only guard the declared type.
     */
    private var joinCallUIModel: VoIPGroupCallStateUIModel?

    init {
        val model = uiMapper.toVoIPGroupCallStateUIModel(extra)
        updateState(VmState(model))
        joinCallUIModel = model
    }

    override fun hold(
        action: VmAction
    ) {
        when (action) {
            VmAction.HideVoIPGroupCall -> {
                router.voIPRouter.sendVoIPGroupHideAction()
            }

            VmAction.LeaveVoIPGroupCall -> {
                router.voIPRouter.sendVoIPGroupLeaveActionByCallId(extra.callId)
            }

            VmAction.MuteVoIPGroupCall -> {
                router.voIPRouter.sendVoIPGroupMuteActionByCallId(extra.callId)
            }

            is VmAction.UpdateTimer -> {
                joinCallUIModel = joinCallUIModel?.copy(status = action.status)
                updateState()
            }

            is VmAction.UpdateMetadata -> {
                // Participants are rebuilt from the connected user plus the new metadata each
                // time, replacing the previous list rather than merging with it.
                joinCallUIModel = joinCallUIModel?.copy(
                    participants = uiMapper.toVoIPGroupUserUIModel(
                        extra.connectedUser,
                        action.metadata
                    )
                )
                updateState()
            }
        }
    }

    /**
     * Emits nothing while the cached model is null.
     */
    private fun updateState() {
        joinCallUIModel?.let {
            updateState(VmState(it))
        }
    }
}
