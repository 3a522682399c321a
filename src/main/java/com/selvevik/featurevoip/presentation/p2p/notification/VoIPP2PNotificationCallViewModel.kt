/*
 * Drives the screen for a peer-to-peer call opened from a notification. The session is created
 * from the notification extra, and its callbacks patch a cached UI model and publish it as state.
 * User actions go either to the router or to the session. The session lives as long as this view
 * model and is destroyed in onCleared.
 */
package com.selvevik.featurevoip.presentation.p2p.notification

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPNotificationExtra
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.session.VoIPP2PNotificationCallSession
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra

import toothpick.InjectConstructor

@InjectConstructor
internal class VoIPP2PNotificationCallViewModel(
    @VoIPNotificationExtra
    val extra: VoIPP2PNotificationExtra,
    private val session: VoIPP2PNotificationCallSession,
    private val uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>() {

    /**
     * While this is null, the status and metadata callbacks leave it null and publish nothing,
     * because copy is called through a safe call.
     */
    private var voIPP2PCallUIModel: VoIPP2PCallUIModel? = null

    init {
        with(session) {
            create(extra)
            // A close coming from the session leads to the same rate-quality screen as the user's
            // close action.
            onCloseVoIPP2PCall = {
                router.voIPRouter.openRateCallQuality()
            }
            onStatusVoIPP2PCall = { status: StringResources ->
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(status = status)
                updateState()
            }
            onMetadataVoIPP2PCall = { metadata: VoIPP2PMetadataDataModel ->
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(metadata = uiMapper.toVoIPP2PMetadataUIModel(metadata))
                updateState()
            }
        }
        // The initial model is built straight from the notification extra, and the callbacks then
        // change only its status or metadata.
        voIPP2PCallUIModel = uiMapper.toVoIPP2PCallUIModelFromNotification(extra)
        updateState()
    }

    /**
     * Close only navigates to call-quality rating, while mute and speakerphone are each forwarded
     * to the session.
     */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.VoIPCloseCall -> {
                router.voIPRouter.openRateCallQuality()
            }
            is VmAction.VoIPMuteCall -> {
                session.mute()
            }
            is VmAction.VoIPSpeakerphoneCall -> {
                session.speakerphone()
            }
        }
    }

    /**
     * The session is destroyed before the base cleanup, which ends the session started in init.
     */
    override fun onCleared() {
        session.destroy()
        super.onCleared()
    }

    /**
     * State is published only once a model exists, so no state is built from a null model.
     */
    private fun updateState() {
        voIPP2PCallUIModel?.let {
            updateState(VmState(it))
        }
    }
}
