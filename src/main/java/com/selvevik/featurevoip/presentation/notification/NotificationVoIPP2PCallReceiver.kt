/*
 * Handles the three actions that the companion's factory methods build. It reads the call extra,
 * cancels the call's notification and opens the account scope. It then dispatches on the action
 * and launches the app's entry activity. The factories build explicit intents to this receiver
 * with the extra under one key, so the action strings and the key must stay in step with them.
 */
package com.selvevik.featurevoip.presentation.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.Router
import com.selvevik.featurevoip.session.VoIPP2PDeclineCallSession
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import toothpick.ktp.KTP

/**
 * The actions of the notification of a call rung to this device (posted under the call's id), which
 * each take the notification away: dismiss declines the call; answer opens the call screen and the
 * full-screen intent the ringing screen, in the app brought to the front.
 */
class NotificationVoIPP2PCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the extra leaves the notification in place and does nothing else.
        val extra = intent.getParcelableExtra<VoIPP2PNotificationExtra>(EXTRA) ?: return
        val scope = KTP.openScope(ACCOUNT_SCOPE)
        // Notification ids are Ints, so the call's Long id is narrowed with toInt(); the code
        // posting the notification must use the same conversion for the cancel to match.
        NotificationManagerCompat.from(context).cancel(extra.callId.toInt())
        when (intent.action) {
            // Dismiss returns here, so the call is declined without bringing the app forward; the
            // other actions fall through to the launch below.
            ACTION_DISMISS -> return scope.getInstance(VoIPP2PDeclineCallSession::class.java).cancel(extra)
            ACTION_ANSWER -> scope.getInstance(Router::class.java).voIPRouter.startVoIPP2PIncomingNotificationActiveCall(extra)
            ACTION_INCOMING -> scope.getInstance(Router::class.java).voIPRouter.startVoIPP2PNotificationIncomingCallScreen(extra)
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's Context is not an activity. An
        // unrecognised action still cancels the notification and reaches this launch.
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    companion object {
        private const val EXTRA = "VOIP_P2P_NOTIFICATION_EXTRA"
        private const val ACTION_DISMISS = "com.selvevik.featurevoip.DISMISS_CALL"
        private const val ACTION_ANSWER = "com.selvevik.featurevoip.ANSWER_CALL"
        private const val ACTION_INCOMING = "com.selvevik.featurevoip.INCOMING_CALL"

        private fun intent(context: Context, action: String, extra: VoIPP2PNotificationExtra) =
            Intent(context, NotificationVoIPP2PCallReceiver::class.java).setAction(action).putExtra(EXTRA, extra)

        fun getVoIPP2PDismissCallIntent(context: Context, extra: VoIPP2PNotificationExtra) = intent(context, ACTION_DISMISS, extra)

        fun getVoIPP2PIncomingActiveCallIntent(context: Context, extra: VoIPP2PNotificationExtra) = intent(context, ACTION_ANSWER, extra)

        fun getVoIPP2PIncomingCallIntent(context: Context, extra: VoIPP2PNotificationExtra) = intent(context, ACTION_INCOMING, extra)
    }
}
