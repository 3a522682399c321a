/*
 * Stand-in for the VoIP SDK com.synvoip.call, a native media engine that no registry serves: the
 * classes and members that the app calls. It makes no sound and opens no socket. The managers of
 * this process that name one channel with one key are one call, as the media server would join
 * them, and each hears what the others do. Callbacks are posted to the main looper, as the engine
 * posts them, except the stop that stop() reports before it returns.
 */
package com.synvoip.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

enum class VoipControllerLoggingCategory { ON_ALL }

enum class VoipProtocolType { udp, tcp }

enum class VoipAddressType { ipv4, ipv6 }

enum class VoipServerErrorType {
    noError, unsupportedError, unknow, channelNotFound, senderNotInChannel, connectionNotInitialized, parsingError, unsupported
}

enum class VoipStopReasonType {
    canNotStart, ownerStopped, systemError, serverUnavaliable, unknownServerReason, serverStop, opponentStop, noResponceFromOpponen, unsupported
}

enum class VoipCallActivityType { created, connecting, reconnecting, connectionEstablished, callActive, closing, unsupported }

enum class VoipParticipantStatusType { waiting_status_from_server, inactive, active, inactive_rejected, active_on_another_device, unsupported }

/** The media server of a call and who takes part: [senderId] is the local user's id. */
class VoipIPAdressParams(
    val address: String, val port: Int, val protocol: VoipProtocolType, val addressType: VoipAddressType,
    val channelId: String, val senderId: String, val key: String
)

/** Who is in the call (besides the local user), who speaks, who is muted, and the call's seconds. */
class VoipConferenceMetadata(val active: List<String>, val duration: Long, val muted: List<String>, val participants: List<String>)

/**
 * One side of a call. start() reports the connection and this side as inactive (not joined);
 * join() makes it active, and the call active once two users have joined. stop() ends the call for
 * everyone, leave() for this side only.
 */
class VoipManager(
    private val params: VoipIPAdressParams,
    context: Context,
    private val onStopped: (VoipStopReasonType, VoipServerErrorType) -> Unit,
    private val onCallActivity: (VoipCallActivityType) -> Unit,
    private val onConferenceMetadata: (VoipConferenceMetadata) -> Unit,
    private val onParticipantStatus: (VoipParticipantStatusType) -> Unit
) {
    private val handler = Handler(context.mainLooper)
    private val call get() = calls.getOrPut(params.channelId + "/" + params.key) { mutableListOf() }
    private var joined = false
    private var stopped = false
    private var activeSince: Long? = null

    var isMicMuted = false
        set(value) {
            field = value
            if (joined) metadataToAll()
        }

    var isPlayWaitingTrack = false

    fun start() {
        call += this
        listOf(VoipCallActivityType.created, VoipCallActivityType.connecting, VoipCallActivityType.connectionEstablished)
            .forEach { post(it) { onCallActivity(it) } }
        post(VoipParticipantStatusType.inactive) { onParticipantStatus(VoipParticipantStatusType.inactive) }
    }

    fun join() {
        if (joined || stopped) return
        joined = true
        post(VoipParticipantStatusType.active) { onParticipantStatus(VoipParticipantStatusType.active) }
        call.filter { it !== this && !it.joined && it.params.senderId == params.senderId }.forEach {
            it.post(VoipParticipantStatusType.active_on_another_device) { it.onParticipantStatus(VoipParticipantStatusType.active_on_another_device) }
        }
        val inCall = call.filter { it.joined }
        if (inCall.map { it.params.senderId }.distinct().size > 1) inCall.filter { it.activeSince == null }.forEach {
            it.activeSince = SystemClock.elapsedRealtime()
            it.post(VoipCallActivityType.callActive) { it.onCallActivity(VoipCallActivityType.callActive) }
        }
        metadataToAll()
    }

    fun leave() {
        joined = false
        metadataToAll()
        post(VoipStopReasonType.ownerStopped) { end(VoipStopReasonType.ownerStopped) }
    }

    fun stop() {
        if (stopped) return
        call.filter { it !== this }.forEach {
            it.post(VoipCallActivityType.closing) { it.onCallActivity(VoipCallActivityType.closing) }
            it.post(VoipStopReasonType.opponentStop) { it.end(VoipStopReasonType.opponentStop) }
        }
        end(VoipStopReasonType.ownerStopped)
    }

    fun release() {
        stopped = true
        handler.removeCallbacksAndMessages(null)
        call -= this
    }

    private fun end(reason: VoipStopReasonType) {
        release()
        metadataToAll()
        onStopped(reason, VoipServerErrorType.noError)
    }

    private fun metadataToAll() {
        val inCall = call.filter { it.joined && !it.stopped }
        val ids = inCall.map { it.params.senderId }.distinct()
        val muted = inCall.filter { it.isMicMuted }.map { it.params.senderId }.distinct()
        inCall.forEach {
            val metadata = VoipConferenceMetadata(
                ids - muted.toSet(), it.activeSince?.let { since -> (SystemClock.elapsedRealtime() - since) / 1000 } ?: 0,
                muted, ids - it.params.senderId
            )
            it.post("metadata") { it.onConferenceMetadata(metadata) }
        }
    }

    private fun post(event: Any, callback: () -> Unit) {
        handler.post {
            if (!stopped) {
                if (logging.isNotEmpty()) Log.d("synvoip", "${params.channelId} ${params.senderId}: $event")
                callback()
            }
        }
    }

    companion object {
        private val calls = mutableMapOf<String, MutableList<VoipManager>>()
        private val logging = mutableSetOf<VoipControllerLoggingCategory>()

        @JvmStatic
        fun setLogging(category: VoipControllerLoggingCategory, enabled: Boolean) {
            if (enabled) logging += category else logging -= category
        }
    }
}
