/*
 * Wraps one VoipManager session for a single chat call, turning the library's callbacks into app
 * data models and forwarding them, tagged with chatId and callId, to optional listeners. create
 * builds the session once; start, join and leave drive the library and update the locally held
 * call status; stop releases everything and resets state. Every library callback reads the shared
 * voIP holder, so events that arrive while it is null, before create or after stop, are dropped.
 * The last conference metadata is cached so that updateMetadataFromCached can replay it to a
 * listener attached later.
 */
package com.selvevik.featurevoip.manager

import android.content.Context

import com.selvevik.featurevoip.data.general.model.VoIPAddressDataModel
import com.selvevik.featurevoip.data.general.model.VoIPCallDataModel
import com.selvevik.featurevoip.data.general.model.VoIPManagerDataModel
import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.type.VoIPCallStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPErrorReasonStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPParticipantStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPStopReasonStatusTypeDataModel
import com.synvoip.call.VoipAddressType
import com.synvoip.call.VoipCallActivityType
import com.synvoip.call.VoipConferenceMetadata
import com.synvoip.call.VoipControllerLoggingCategory
import com.synvoip.call.VoipIPAdressParams
import com.synvoip.call.VoipManager
import com.synvoip.call.VoipParticipantStatusType
import com.synvoip.call.VoipProtocolType
import com.synvoip.call.VoipServerErrorType
import com.synvoip.call.VoipStopReasonType

import java.util.Locale

class VoIPCallManager(private val context: Context) {

    /**
     * Holds the current call and its library manager. It is null before create and after stop.
     * Status changes replace it with a copied instance rather than mutating it.
     */
    private var voIP: VoIPManagerDataModel? = null
    /**
     * Last converted metadata from the library. Only callMetadata writes it, stop clears it, and
     * updateMetadataFromCached replays it.
     */
    private var cachedMetadata: VoIPParticipantsMetadataDataModel? = null

    private var onJoinedVoIPCallListener: (() -> Unit)? = null
    /**
     * Each listener with Long arguments receives chatId first, callId second, then the converted
     * value.
     */
    private var onStopReasonStatusTypeListener: ((Long, Long, VoIPStopReasonStatusTypeDataModel) -> Unit)? =
        null
    private var onErrorReasonStatusTypeListener: ((Long, Long, VoIPErrorReasonStatusTypeDataModel) -> Unit)? =
        null
    private var onCallStatusTypeListener: ((Long, Long, VoIPCallStatusTypeDataModel) -> Unit)? =
        null
    private var onVoIPConferenceMetadataListener: ((Long, Long, VoIPParticipantsMetadataDataModel) -> Unit)? =
        null
    private var onVoIPParticipantStatusListener: ((Long, Long, VoIPParticipantStatusTypeDataModel) -> Unit)? =
        null

    init {
        // Called on the VoipManager class rather than on an instance, so it runs on every
        // construction of this manager and turns on all logging categories.
        VoipManager.setLogging(VoipControllerLoggingCategory.ON_ALL, true)
    }

    fun getOnStopReasonStatusTypeListener() = onStopReasonStatusTypeListener
    fun setOnStopReasonStatusTypeListener(listener: ((Long, Long, VoIPStopReasonStatusTypeDataModel) -> Unit)?) {
        onStopReasonStatusTypeListener = listener
    }

    fun getOnErrorReasonStatusTypeListener() = onErrorReasonStatusTypeListener
    fun setOnErrorReasonStatusTypeListener(listener: ((Long, Long, VoIPErrorReasonStatusTypeDataModel) -> Unit)?) {
        onErrorReasonStatusTypeListener = listener
    }

    fun getOnCallStatusTypeListener() = onCallStatusTypeListener
    fun setOnCallStatusTypeListener(listener: ((Long, Long, VoIPCallStatusTypeDataModel) -> Unit)?) {
        onCallStatusTypeListener = listener
    }

    fun getOnVoIPConferenceMetadataListener() = onVoIPConferenceMetadataListener
    fun setOnVoIPConferenceMetadataListener(listener: ((Long, Long, VoIPParticipantsMetadataDataModel) -> Unit)?) {
        onVoIPConferenceMetadataListener = listener
    }

    fun getOnVoIPParticipantStatusListener() = onVoIPParticipantStatusListener
    fun setOnVoIPParticipantStatusListener(listener: ((Long, Long, VoIPParticipantStatusTypeDataModel) -> Unit)?) {
        onVoIPParticipantStatusListener = listener
    }

    fun getOnJoinedVoIPCallListener() = onJoinedVoIPCallListener
    fun setOnJoinedVoIPCallListener(listener: (() -> Unit)?) {
        onJoinedVoIPCallListener = listener
    }

    /**
     * Does nothing if a session already exists, so a second create with other ids is ignored until
     * stop runs. The callback properties below are initialized during construction, so they are
     * already non-null when passed here.
     */
    fun create(ipAddressData: VoIPAddressDataModel) {
        if (voIP == null) {
            val call =
                VoIPCallDataModel(
                    ipAddressData.chatId,
                    ipAddressData.callId,
                    VoIPCallDataModel.Status.CREATED
                )
            val manager =
                VoipManager(
                    ipAddressData.toVoIPParams(),
                    context,
                    managerStopped,
                    callActivity,
                    callMetadata,
                    participantStatus
                )
            voIP = VoIPManagerDataModel(call, manager)
        }
    }

    /**
     * The status update is a no-op when no session exists, because changeCallStatus checks voIP
     * itself.
     */
    fun start() {
        voIP?.manager?.start()
        changeCallStatus(VoIPCallDataModel.Status.STARTED)
    }

    /**
     * The joined listener is invoked outside the null checks, so it fires even when no session
     * exists.
     */
    fun join() {
        voIP?.manager?.join()
        changeCallStatus(VoIPCallDataModel.Status.JOINED)

        onJoinedVoIPCallListener?.invoke()
    }

    /**
     * Toggles the current state, so two calls restore the original mute setting.
     */
    fun mute() {
        voIP?.manager?.apply {
            this.isMicMuted = !this.isMicMuted
        }
    }

    /**
     * After this, isAlreadyJoinedToCall returns false because the status is no longer JOINED.
     */
    fun leave() {
        voIP?.manager?.leave()
        changeCallStatus(VoIPCallDataModel.Status.LEAVED)
    }

    /**
     * The manager is stopped before it is released. Clearing voIP makes any later library
     * callbacks no-ops. Only the joined listener is reset; the other listeners stay registered for
     * the next session.
     */
    fun stop() {
        voIP?.manager?.stop()
        voIP?.manager?.release()

        voIP = null
        cachedMetadata = null

        onJoinedVoIPCallListener = null
    }

    fun startPlayWaitingTrack() {
        voIP?.manager?.isPlayWaitingTrack = true
    }

    fun stopPlayWaitingTrack() {
        voIP?.manager?.isPlayWaitingTrack = false
    }

    /**
     * With no session, the left side is null, so both checks return false for any id.
     */
    fun isTheSameCall(callId: Long) = voIP?.call?.callId == callId
    fun isTheSameChatCall(chatId: Long) = voIP?.call?.chatId == chatId

    fun isAlreadyJoinedToCall() = voIP?.call?.status == VoIPCallDataModel.Status.JOINED

    /**
     * Returns silently when there is no session or nothing has been cached yet. It reuses the
     * current call's ids, not the ids at the time the metadata arrived.
     */
    fun updateMetadataFromCached() {
        val call = voIP?.call ?: return
        cachedMetadata?.let {
            onVoIPConferenceMetadataListener?.invoke(call.chatId, call.callId, it)
        }
    }

    /**
     * Copies both the call and the holder so the manager reference is kept while only the status
     * changes.
     */
    private fun changeCallStatus(status: VoIPCallDataModel.Status) {
        voIP?.call?.let {
            voIP = voIP?.copy(call = it.copy(status = status))
        }
    }

    /**
     * One library stop event fires two listeners in order, first the stop reason and then the
     * server error, both with the same ids.
     */
    private val managerStopped: (VoipStopReasonType, VoipServerErrorType) -> Unit =
        { stopReason, errorReason ->
            voIP?.call?.let {
                onStopReasonStatusTypeListener?.invoke(it.chatId, it.callId, stopReason.convert())
                onErrorReasonStatusTypeListener?.invoke(it.chatId, it.callId, errorReason.convert())
            }
        }

    private val callActivity: (VoipCallActivityType) -> Unit =
        { callActivityType ->
            voIP?.call?.let {
                onCallStatusTypeListener?.invoke(it.chatId, it.callId, callActivityType.convert())
            }
        }

    /**
     * The listener is invoked before the cache is updated. Metadata that arrives with no session
     * is neither forwarded nor cached.
     */
    private val callMetadata: (VoipConferenceMetadata) -> Unit = { metadata ->
        voIP?.call?.let {
            val convertedMetadata = metadata.convert()
            onVoIPConferenceMetadataListener?.invoke(it.chatId, it.callId, convertedMetadata)

            cachedMetadata = convertedMetadata
        }
    }

    private val participantStatus: (VoipParticipantStatusType) -> Unit = { status ->
        voIP?.call?.let {
            onVoIPParticipantStatusListener?.invoke(it.chatId, it.callId, status.convert())
        }
    }

    /**
     * App enum names are lowercased to look up the library's enum constants, for example a
     * constant ABC becomes abc. valueOf throws IllegalArgumentException if the lowercased name has
     * no match.
     */
    private fun VoIPAddressDataModel.toVoIPParams() =
        VoipIPAdressParams(
            address, port, VoipProtocolType.valueOf(protocol.name.lowercase(Locale.ROOT)),
            VoipAddressType.valueOf(addressType.name.lowercase(Locale.ROOT)), channelId, connectionUserId, key
        )

    /**
     * toList builds new lists from the library's collections for the app model.
     */
    private fun VoipConferenceMetadata.convert() =
        VoIPParticipantsMetadataDataModel(
            active.toList(),
            duration,
            muted.toList(),
            participants.toList()
        )

    /**
     * The when has no else branch, so a new library constant stops compilation until it is mapped.
     * Both unsupportedError and unknow collapse to UNKNOWN_ERROR, and channelNotFound is reported
     * as CHAT_NOT_FOUND_ERROR.
     */
    private fun VoipServerErrorType.convert(): VoIPErrorReasonStatusTypeDataModel {
        return when (this) {
            VoipServerErrorType.noError -> VoIPErrorReasonStatusTypeDataModel.NO_ERROR
            VoipServerErrorType.unsupportedError -> VoIPErrorReasonStatusTypeDataModel.UNKNOWN_ERROR
            VoipServerErrorType.unknow -> VoIPErrorReasonStatusTypeDataModel.UNKNOWN_ERROR
            VoipServerErrorType.channelNotFound -> VoIPErrorReasonStatusTypeDataModel.CHAT_NOT_FOUND_ERROR
            VoipServerErrorType.senderNotInChannel -> VoIPErrorReasonStatusTypeDataModel.SENDER_NOT_IN_CHANNEL_ERROR
            VoipServerErrorType.connectionNotInitialized -> VoIPErrorReasonStatusTypeDataModel.CONNECTION_NOT_INITIALIZE_ERROR
            VoipServerErrorType.parsingError -> VoIPErrorReasonStatusTypeDataModel.PARSING_ERROR
            VoipServerErrorType.unsupported -> VoIPErrorReasonStatusTypeDataModel.UNSUPPORTED
        }
    }

    /**
     * One-to-one mapping from library stop reasons to app stop reasons, with an exhaustive when.
     */
    private fun VoipStopReasonType.convert(): VoIPStopReasonStatusTypeDataModel {
        return when (this) {
            VoipStopReasonType.canNotStart -> VoIPStopReasonStatusTypeDataModel.CAN_NOT_START
            VoipStopReasonType.ownerStopped -> VoIPStopReasonStatusTypeDataModel.OWNER_STOPPED
            VoipStopReasonType.systemError -> VoIPStopReasonStatusTypeDataModel.SYSTEM_ERROR
            VoipStopReasonType.serverUnavaliable -> VoIPStopReasonStatusTypeDataModel.SERVER_UNAVAILABLE
            VoipStopReasonType.unknownServerReason -> VoIPStopReasonStatusTypeDataModel.UNKNOWN_SERVER_REASON
            VoipStopReasonType.serverStop -> VoIPStopReasonStatusTypeDataModel.SERVER_STOP
            VoipStopReasonType.opponentStop -> VoIPStopReasonStatusTypeDataModel.OPPONENT_STOP
            VoipStopReasonType.noResponceFromOpponen -> VoIPStopReasonStatusTypeDataModel.NO_RESPONSE_FROM_OPPONENT
            VoipStopReasonType.unsupported -> VoIPStopReasonStatusTypeDataModel.UNSUPPORTED
        }
    }

    /**
     * Maps library call activity to app call status. Note that connectionEstablished maps to
     * CONNECTING_ESTABLISHED.
     */
    private fun VoipCallActivityType.convert(): VoIPCallStatusTypeDataModel {
        return when (this) {
            VoipCallActivityType.created -> VoIPCallStatusTypeDataModel.CREATED
            VoipCallActivityType.connecting -> VoIPCallStatusTypeDataModel.CONNECTING
            VoipCallActivityType.reconnecting -> VoIPCallStatusTypeDataModel.RECONNECTING
            VoipCallActivityType.connectionEstablished -> VoIPCallStatusTypeDataModel.CONNECTING_ESTABLISHED
            VoipCallActivityType.callActive -> VoIPCallStatusTypeDataModel.CALL_ACTIVE
            VoipCallActivityType.closing -> VoIPCallStatusTypeDataModel.CLOSING
            VoipCallActivityType.unsupported -> VoIPCallStatusTypeDataModel.UNSUPPORTED
        }
    }

    /**
     * One-to-one mapping of participant states, including active_on_another_device, with an
     * exhaustive when.
     */
    private fun VoipParticipantStatusType.convert(): VoIPParticipantStatusTypeDataModel {
        return when (this) {
            VoipParticipantStatusType.waiting_status_from_server -> VoIPParticipantStatusTypeDataModel.WAITING_STATUS_FROM_SERVER
            VoipParticipantStatusType.inactive -> VoIPParticipantStatusTypeDataModel.INACTIVE
            VoipParticipantStatusType.active -> VoIPParticipantStatusTypeDataModel.ACTIVE
            VoipParticipantStatusType.inactive_rejected -> VoIPParticipantStatusTypeDataModel.INACTIVE_REJECTED
            VoipParticipantStatusType.active_on_another_device -> VoIPParticipantStatusTypeDataModel.ACTIVE_ON_ANOTHER_DEVICE
            VoipParticipantStatusType.unsupported -> VoIPParticipantStatusTypeDataModel.UNSUPPORTED
        }
    }

}
