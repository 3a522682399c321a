/*
 * Builds and posts call notifications on three notification channels that are set up once, when
 * the class is constructed. The one-to-one incoming call notification has dismiss and answer
 * actions and a full-screen intent, and all three are broadcasts built by
 * NotificationVoIPP2PCallReceiver. Group-call notifications are posted and cancelled directly
 * through NotificationManager using the call id. The foreground notifications are only built and
 * returned. Every notification gets its large icon from loadBitmap, which blocks until the image
 * has loaded. Channel setup first deletes four older channel ids and then creates any of the three
 * current channels that is missing.
 */
package com.selvevik.featurevoip.presentation.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallNotificationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserDataModel
import com.selvevik.shareui.getDp
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import toothpick.InjectConstructor

@InjectConstructor
internal class NotificationVoIPCallBuilderImpl(
    private val context: Context
) : NotificationVoIPCallBuilder {
    /**
     * Points at the bundled ringtone raw resource by package name and resource id. On API 26+ this
     * Uri is the channel sound; below that it is the sound set on each notification.
     */
    private val soundUri = Uri.parse(
        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/${R.raw.rington}"
    )
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block runs
     * after soundUri is set. createNotificationChannel reads soundUri, so moving this block above
     * that property would hand it an unset value.
     */
    init {
        createNotificationChannel()
    }

    /**
     * On API 26+ the channel decides sound, vibration and importance, so setSound, setVibrate and
     * setPriority here only take effect on older releases. setAutoCancel removes the notification
     * when its body is tapped.
     */
    override fun createVoIPP2PCall(extra: VoIPP2PNotificationExtra): Notification {
        val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_P2P_CHANNEL_CALL)
            .setContentTitle(extra.initiator.firstName)
            .setContentText(context.getString(R.string.voip_incoming_call_text))
            .setSmallIcon(R.drawable.ic_notification_icon_logo)
            .setColor(ContextCompat.getColor(context, R.color.darkIconColored))
            .setLargeIcon(loadBitmap(extra.initiator.avatar))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setSound(soundUri)
            .setVibrate(VIBRATION_PATTERN)
            .setAutoCancel(true)

        // Request codes 1200, 1201 and 1202 differ, so the three PendingIntents stay separate even
        // if their intents would otherwise compare equal. FLAG_UPDATE_CURRENT puts a newer call's
        // extras into an existing PendingIntent with the same code. FLAG_IMMUTABLE is required
        // from API 31.
        notificationBuilder.addAction(
            NotificationCompat.Action(
                R.drawable.ic_end_call,
                context.getString(R.string.voip_call_dismiss),
                PendingIntent.getBroadcast(
                    context,
                    1200,
                    NotificationVoIPP2PCallReceiver.getVoIPP2PDismissCallIntent(context, extra),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        )
        notificationBuilder.addAction(
            NotificationCompat.Action(
                R.drawable.ic_start_call,
                context.getString(R.string.voip_call_answer),
                PendingIntent.getBroadcast(
                    context,
                    1201,
                    NotificationVoIPP2PCallReceiver.getVoIPP2PIncomingActiveCallIntent(context, extra),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        )
        // Passing true marks the full-screen intent as high priority. Here it fires a broadcast
        // rather than opening an activity directly.
        notificationBuilder.setFullScreenIntent(
            PendingIntent.getBroadcast(
                context,
                1202,
                NotificationVoIPP2PCallReceiver.getVoIPP2PIncomingCallIntent(context, extra),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ),
            true
        )
        // Nothing is posted here; the caller decides how the returned notification is shown.
        return notificationBuilder.build()
    }

    override fun showVoIPGroupCall(model: VoIPGroupCallNotificationDataModel) {
        // Drops null name parts before joining, so a first name of "Ann" with no second name gives
        // "Ann" rather than "Ann null".
        val builder = NotificationCompat.Builder(context, NOTIFICATION_GROUP_CHANNEL_CALL)
            .setContentTitle(model.group.name)
            .setContentText(
                context.getString(
                    R.string.voip_group_call_notification_text,
                    listOfNotNull(model.initiatorUser.firstName, model.initiatorUser.secondName).joinToString(" ")
                )
            )
            .setSmallIcon(R.drawable.ic_notification_icon_logo)
            .setColor(ContextCompat.getColor(context, R.color.darkIconColored))
            .setLargeIcon(loadBitmap(model.group.avatar))
            .build()

        // The notification id is callId.toInt(), which keeps only the low 32 bits; for example,
        // 4294967297 becomes 1. cancelVoIPGroupCallNotification derives the id the same way, so it
        // removes this notification. Showing the same call again replaces the earlier
        // notification.
        notificationManager.notify(model.callId.toInt(), builder)
    }

    override fun cancelVoIPGroupCallNotification(callId: Long) {
        notificationManager.cancel(callId.toInt())
    }

    /**
     * setOnlyAlertOnce keeps later updates of this notification from alerting again. PRIORITY_MIN
     * matters only before API 26, because from then on the channel's IMPORTANCE_LOW applies
     * instead.
     */
    override fun createForegroundVoIPGroupCall(group: VoIPGroupInformationDataModel): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_FOREGROUND_CHANNEL_CALL)
            .setContentTitle(group.name)
            .setContentText(context.getString(R.string.voip_incoming_call_title))
            .setSmallIcon(R.drawable.ic_notification_icon_logo)
            .setColor(ContextCompat.getColor(context, R.color.darkIconColored))
            .setLargeIcon(loadBitmap(group.avatar))
            .setOnlyAlertOnce(true)
            .setPriority(Notification.PRIORITY_MIN)
            .build()
    }

    override fun createForegroundVoIPP2PCall(user: VoIPP2PUserDataModel): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_FOREGROUND_CHANNEL_CALL)
            .setContentTitle(listOfNotNull(user.firstName, user.secondName).joinToString(" "))
            .setContentText(context.getString(R.string.voip_incoming_call_title))
            .setSmallIcon(R.drawable.ic_notification_icon_logo)
            .setColor(ContextCompat.getColor(context, R.color.darkIconColored))
            .setLargeIcon(loadBitmap(user.avatar))
            .setOnlyAlertOnce(true)
            .setPriority(Notification.PRIORITY_MIN)
            .build()
    }

    /**
     * Once a channel exists, the app cannot change its sound, vibration or importance. That is why
     * each channel is created only when getNotificationChannel returns null, and why changed
     * settings need a new id, with the old id deleted below.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This lookup shadows the field and may return null, hence the safe calls. With a null
            // manager, no channel is deleted or created.
            val notificationManager = context.getSystemService(NotificationManager::class.java)

            // Removes the older call channels from the system's channel list. An id that was never
            // created is skipped.
            deleteNotificationChannelById(notificationManager, OLD_NOTIFICATION_MESSENGER_CALL_ID)
            deleteNotificationChannelById(notificationManager, OLD_NOTIFICATION_INCOMING_CALL_ID)
            deleteNotificationChannelById(notificationManager, OLD_NOTIFICATION_VOICE_CALL_ID)
            deleteNotificationChannelById(notificationManager, OLD_NOTIFICATION_FOREGROUND_CALL_ID)

            if (notificationManager?.getNotificationChannel(NOTIFICATION_GROUP_CHANNEL_CALL) == null) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_GROUP_CHANNEL_CALL,
                    NOTIFICATION_GROUP_NAME_CALL, NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
                notificationManager?.createNotificationChannel(notificationChannel)
            }

            // The channel itself carries the ringtone, with communication-request usage, and
            // VIBRATION_PATTERN. On API 26+ only these channel settings take effect for
            // notifications posted to it.
            if (notificationManager?.getNotificationChannel(NOTIFICATION_P2P_CHANNEL_CALL) == null) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_P2P_CHANNEL_CALL,
                    NOTIFICATION_P2P_NAME_CALL,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    val attributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                        .build()
                    this.setSound(soundUri, attributes)
                    this.vibrationPattern = VIBRATION_PATTERN
                }

                notificationManager?.createNotificationChannel(notificationChannel)
            }

            // A silent channel with vibration off and IMPORTANCE_LOW, so the ongoing-call
            // notifications appear without alerting.
            if (notificationManager?.getNotificationChannel(NOTIFICATION_FOREGROUND_CHANNEL_CALL) == null) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_FOREGROUND_CHANNEL_CALL,
                    NOTIFICATION_FOREGROUND_NAME_CALL, NotificationManager.IMPORTANCE_LOW
                ).apply {
                    this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    this.setSound(null, null)
                    this.enableVibration(false)
                }
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Looks the channel up first so that only an existing channel is deleted. A null manager or an
     * unknown id leaves everything unchanged.
     */
    private fun deleteNotificationChannelById(notificationManager: NotificationManager?, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                val notificationChannel = notificationManager.getNotificationChannel(channelId)
                if (notificationChannel != null) {
                    notificationManager.deleteNotificationChannel(notificationChannel.id)
                }
            }
        }
    }

    /**
     * get() blocks the calling thread until Glide finishes. The avatar is circle-cropped to a
     * square target whose sides both come from 40.getDp(). Any exception, such as a failed load,
     * returns null, and the notification then has no large icon.
     */
    private fun loadBitmap(url: String?): Bitmap? = try {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(RequestOptions().circleCrop())
            .submit(
                40.getDp(),
                40.getDp()
            )
            .get()
    } catch (exception: Exception) {
        // A null Bitmap passed to setLargeIcon just leaves the large icon out, so a missing avatar
        // never stops the notification from being built.
        null
    }

    /**
     * VIBRATION_PATTERN has 200 entries. Index 0 is a 0 ms delay, the 100 odd indices vibrate for
     * 500 ms each and the 99 even ones pause for 200 ms each, which comes to 69,800 ms in total.
     */
    companion object {
        /**
         * The NAME constants are the channel names users see in system settings; the CHANNEL
         * constants are the ids used for lookups and by the builders.
         */
        private const val NOTIFICATION_P2P_NAME_CALL = "Started P2P Call"
        private const val NOTIFICATION_GROUP_NAME_CALL = "Started Group Call"
        private const val NOTIFICATION_FOREGROUND_NAME_CALL = "Foreground Call"
        private const val NOTIFICATION_P2P_CHANNEL_CALL = "VoIP P2P Call Channel"
        private const val NOTIFICATION_GROUP_CHANNEL_CALL = "VoIP Group Call Channel"
        private const val NOTIFICATION_FOREGROUND_CHANNEL_CALL = "VoIP Call Channel"

        /**
         * Ids of earlier channels. They are deleted at construction and must not be reused as
         * current channel ids.
         */
        private const val OLD_NOTIFICATION_VOICE_CALL_ID = "Voice call"
        private const val OLD_NOTIFICATION_INCOMING_CALL_ID = "Incoming call"
        private const val OLD_NOTIFICATION_FOREGROUND_CALL_ID = "Foreground VoIP Call Channel"
        private const val OLD_NOTIFICATION_MESSENGER_CALL_ID = "Messenger VoIP Group Channel"

        // No initial delay, then alternating 500 ms vibration and 200 ms pause
        private val VIBRATION_PATTERN = LongArray(200) { if (it == 0) 0L else if (it % 2 == 1) 500L else 200L }
    }
}
