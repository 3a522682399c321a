package com.selvevik.featurevoip.presentation.incoming.notification

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPNotificationExtra
import com.selvevik.featurevoip.presentation.incoming.VmAction
import com.selvevik.featurevoip.presentation.incoming.VmState
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.session.VoIPP2PDeclineCallSession
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import toothpick.InjectConstructor

@InjectConstructor
class VoIPP2PNotificationIncomingCallViewModel(
    @VoIPNotificationExtra
    val extra: VoIPP2PNotificationExtra,
    private val declineCall: VoIPP2PDeclineCallSession,
    uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>() {

    init {
        updateState(VmState(uiMapper.toVoIPP2PIncomingUIModel(extra)))
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.CheckVoIPCallPermission -> action.permission.requestPermVoIP { hasPermission ->
                if (!hasPermission) {
                    declineCall.cancel(extra)
                    router.finishChain()
                }
            }
            VmAction.StartVoIPCall -> router.voIPRouter.replaceVoIPP2PNotificationIncomingActiveCallScreen(extra)
            VmAction.LeaveVoIPCall -> {
                declineCall.cancel(extra)
                router.finishChain()
            }
        }
    }
}
