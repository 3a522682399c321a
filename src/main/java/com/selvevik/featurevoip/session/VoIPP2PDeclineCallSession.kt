/*
 * Maps the notification extra to call data, then to an address, and opens a new VoIPCallManager on
 * it.
 */
package com.selvevik.featurevoip.session

import android.content.Context
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.data.type.VoIPParticipantStatusTypeDataModel
import com.selvevik.featurevoip.manager.VoIPCallManager
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import toothpick.InjectConstructor

/** Declines a call announced by a notification: it connects to the call and stops it, so the caller learns. */
@InjectConstructor
class VoIPP2PDeclineCallSession(private val context: Context, private val mapper: VoIPP2PMapper) {

    fun cancel(extra: VoIPP2PNotificationExtra) {
        VoIPCallManager(context).apply {
            create(mapper.toVoIPAddressDataModel(mapper.toVoIPP2PCallDataModel(extra)))
            // The listener is attached before start(); a participant's INACTIVE status stops that
            // manager.
            setOnVoIPParticipantStatusListener { _, _, status ->
                if (status == VoIPParticipantStatusTypeDataModel.INACTIVE) stop()
            }
            start()
        }
    }
}
