package com.selvevik.featurevoip.presentation.incoming.p2p

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPIncomingExtra
import com.selvevik.featurevoip.presentation.incoming.VmAction
import com.selvevik.featurevoip.presentation.incoming.VmState
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import toothpick.InjectConstructor

@InjectConstructor
class VoIPP2PIncomingCallViewModel(
    @VoIPIncomingExtra
    val extra: VoIPP2PIncomingExtra,
    uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>() {

    init {
        updateState(VmState(uiMapper.toVoIPP2PIncomingUIModel(extra)))
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.StartVoIPCall -> router.voIPRouter.replaceVoIPP2PIncomingActiveCallScreen(extra)
            is VmAction.LeaveVoIPCall -> router.voIPRouter.sendVoIPP2PLeaveAction()
            is VmAction.CheckVoIPCallPermission -> action.permission.requestPermVoIP { hasPermission ->
                if (!hasPermission) {
                    router.voIPRouter.sendVoIPP2PLeaveAction()
                }
            }
        }
    }
}
