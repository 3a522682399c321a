/*
 * Declares the VoIP notification operations: building the incoming one-to-one call notification
 * and the ongoing foreground-call notifications, and posting or cancelling a group-call
 * notification identified by its call id.
 */
package com.selvevik.featurevoip.presentation.notification

import android.app.Notification
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallNotificationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserDataModel
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra

interface NotificationVoIPCallBuilder {

    fun createVoIPP2PCall(extra: VoIPP2PNotificationExtra): Notification

    fun showVoIPGroupCall(model: VoIPGroupCallNotificationDataModel)

    fun cancelVoIPGroupCallNotification(callId: Long)

    fun createForegroundVoIPGroupCall(group: VoIPGroupInformationDataModel): Notification

    fun createForegroundVoIPP2PCall(user: VoIPP2PUserDataModel): Notification
}
