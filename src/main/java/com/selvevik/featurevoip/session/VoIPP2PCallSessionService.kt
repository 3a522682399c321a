/*
 * Runs one peer-to-peer call at a time as an Android service that components can both start and
 * bind to. onCreate injects the service's dependencies from the account scope and subscribes to
 * call data, and every call that arrives goes through connect. If no callManager exists yet,
 * connect builds one and wires its stop, status, metadata and participant listeners to use cases,
 * timers and UI callbacks. If one already exists, a different call gets a short-lived manager
 * instead. Intents built by the companion helpers drive user actions through onStartCommand, while
 * bound clients register callbacks through the binder; callManager is the shared state that tells
 * both paths whether a session is in progress.
 */
package com.selvevik.featurevoip.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.selvevik.core.usecase.UseCase
import com.selvevik.featurevoip.data.general.model.VoIPCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.data.type.VoIPCallStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPParticipantStatusTypeDataModel
import com.selvevik.featurevoip.domain.general.AddToCounterActiveVoIPCallUseCase
import com.selvevik.featurevoip.domain.general.DeleteFromCounterActiveVoIPCallUseCase
import com.selvevik.featurevoip.domain.general.SendVoIPCallStatusUseCase
import com.selvevik.featurevoip.domain.general.SendVoIPCallTimerUseCase
import com.selvevik.featurevoip.domain.p2p.DeleteVoIPP2PCallFromDbByCallIdUseCase
import com.selvevik.featurevoip.domain.p2p.GetVoIPP2PUserInformationDataUseCase
import com.selvevik.featurevoip.domain.p2p.StartVoIPP2PCallUseCase
import com.selvevik.featurevoip.domain.p2p.StartVoIPP2PIncomingCallUseCase
import com.selvevik.featurevoip.domain.p2p.SubscribeToGetVoIPP2PCallUseCase
import com.selvevik.featurevoip.domain.p2p.UpdateVoIPP2PCallMetadataUseCase
import com.selvevik.featurevoip.manager.VoIPCallManager
import com.selvevik.featurevoip.manager.timeout.VoIPTimeoutManager
import com.selvevik.featurevoip.manager.timer.VoIPTimerManager
import com.selvevik.featurevoip.presentation.notification.NotificationVoIPCallBuilder
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra

import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

import timber.log.Timber

class VoIPP2PCallSessionService : BaseVoIPSession() {

    /**
     * Injected through Toothpick delegates, so none of these may be read before onCreate has
     * called inject(this) on this service.
     */
    private val mapper: VoIPP2PMapper by inject()
    private val subscribeToCall: SubscribeToGetVoIPP2PCallUseCase by inject()
    private val deleteVoIPCall: DeleteVoIPP2PCallFromDbByCallIdUseCase by inject()
    private val startIncomingCall: StartVoIPP2PIncomingCallUseCase by inject()
    private val startCall: StartVoIPP2PCallUseCase by inject()
    private val updateMetadata: UpdateVoIPP2PCallMetadataUseCase by inject()
    private val sendStatus: SendVoIPCallStatusUseCase by inject()
    private val sendTimer: SendVoIPCallTimerUseCase by inject()
    private val addToCounter: AddToCounterActiveVoIPCallUseCase by inject()
    private val deleteFromCounter: DeleteFromCounterActiveVoIPCallUseCase by inject()
    private val userData: GetVoIPP2PUserInformationDataUseCase by inject()
    private val timeoutManager: VoIPTimeoutManager by inject()
    private val timerManager: VoIPTimerManager by inject()
    private val notification: NotificationVoIPCallBuilder by inject()

    /**
     * Every message gets the same P2P prefix so this service's lines can be filtered together in
     * the debug log.
     */
    private fun log(message: String) = Timber.d("voip:[P2P] $message")

    /**
     * Callbacks registered by bound clients; each is called with ?., so a null callback is simply
     * skipped.
     */
    private var onStartVoIPP2PIncomingCall: ((VoIPP2PIncomingExtra) -> Unit)? = null
    private var onCloseVoIPP2PCall: (() -> Unit)? = null
    private var onErrorVoIPP2PCall: (() -> Unit)? = null
    private var onMetadataVoIPP2PCall: ((VoIPP2PMetadataDataModel) -> Unit)? = null
    private var onVoIPP2PCallType: ((VoIPP2PCallTypeDataModel) -> Unit)? = null
    private var onStatusVoIPP2PIncomingCall: ((StringResources) -> Unit)? = null
    private var onStatusVoIPP2POutgoingCall: ((StringResources) -> Unit)? = null
    private var onStatusVoIPP2PJoiningCall: ((StringResources) -> Unit)? = null
    private var onSpeakerphoneVoIPP2PCall: (() -> Unit)? = null

    /**
     * Non-null while a session is being handled; connect checks it to choose between building a
     * session and declining, and the stop-reason chain sets it back to null.
     */
    private var callManager: VoIPCallManager? = null

    /**
     * Every binder writes into the same outer fields, so a later registration replaces an earlier
     * one no matter which client made it; the start and close callbacks have no clear method here
     * and are reset only in onDestroy.
     */
    inner class VoIPP2PSessionBinder : Binder() {

        fun setOnStartVoIPP2PIncomingCall(listener: (VoIPP2PIncomingExtra) -> Unit) {
            onStartVoIPP2PIncomingCall = listener
        }

        fun setOnCloseVoIPP2PCall(listener: () -> Unit) {
            onCloseVoIPP2PCall = listener
        }

        fun setOnVoIPP2PCallMetadata(listener: (VoIPP2PMetadataDataModel) -> Unit) {
            onMetadataVoIPP2PCall = listener
        }

        fun clearVoIPP2PCallMetadata() {
            onMetadataVoIPP2PCall = null
        }

        fun setOnVoIPP2PCallType(listener: (VoIPP2PCallTypeDataModel) -> Unit) {
            onVoIPP2PCallType = listener
        }

        fun clearVoIPP2PCallType() {
            onVoIPP2PCallType = null
        }

        fun setOnStatusVoIPP2PIncomingCall(listener: (StringResources) -> Unit) {
            onStatusVoIPP2PIncomingCall = listener
        }

        fun clearStatusVoIPP2PIncomingCall() {
            onStatusVoIPP2PIncomingCall = null
        }

        fun setOnStatusVoIPP2POutgoingCall(listener: (StringResources) -> Unit) {
            onStatusVoIPP2POutgoingCall = listener
        }

        fun clearStatusVoIPP2POutgoingCall() {
            onStatusVoIPP2POutgoingCall = null
        }

        fun setOnStatusVoIPP2PJoiningCall(listener: (StringResources) -> Unit) {
            onStatusVoIPP2PJoiningCall = listener
        }

        fun clearStatusVoIPP2PJoiningCall() {
            onStatusVoIPP2PJoiningCall = null
        }

        fun setOnSpeakerphoneVoIPP2PCall(listener: () -> Unit) {
            onSpeakerphoneVoIPP2PCall = listener
        }

        fun clearSpeakerphoneVoIPP2PCall() {
            onSpeakerphoneVoIPP2PCall = null
        }

    }

    /**
     * A new binder is returned on each bind, but it holds no state of its own.
     */
    override fun onBind(intent: Intent?): IBinder? = VoIPP2PSessionBinder()

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen before the next line, because subscribeToCall is an injected
        // delegate.
        KTP.openScope("ACCOUNT_SCOPE").inject(this)

        log("<SUBSCRIBE P2P>")
        // Each call emitted by the subscription is routed to connect, including calls that arrive
        // while one is already running.
        subscribeToCall.execute(Unit, { connect(voIPP2PCall = it) })
    }

    override fun onDestroy() {
        log("<DESTROY> stop call manager")
        // Only the manager and two callbacks are cleared here; the other callbacks are cleared by
        // their own binder methods or by the stop-reason chain.
        callManager?.stop()
        callManager = null

        log("<DESTROY> clean listeners")
        onStartVoIPP2PIncomingCall = null
        onCloseVoIPP2PCall = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("<COMMAND -> ${intent?.action}>")

        // A null intent, which START_STICKY restarts can deliver, skips every action and only
        // logs.
        intent?.let {
            when (it.action) {
                VOIP_START_CALL_ACTION -> {
                    log("<START CALL ACTION -> create callManager>")
                    // No manager is created here: the request only starts the call, and the
                    // manager is built later when the subscription delivers the call to connect.
                    // Missing extras are read as 0L.
                    startCall.execute(
                        StartVoIPP2PCallUseCase.Request(
                            chatId = it.getLongExtra(VOIP_CHAT_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE),
                            opponentId = it.getLongExtra(VOIP_OPPONENT_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)
                        ), {
                        log("<START COMPLETE -> WAITING SUBSCRIBE...>")
                    })
                }
                VOIP_STOP_CALL_ACTION -> {
                    log("<STOP CALL ACTION -> callManager?.stop()>")
                    // The UI is closed before the manager is told to stop; with no manager, only
                    // the UI closes.
                    onCloseVoIPP2PCall?.invoke()
                    callManager?.stop()
                }
                VOIP_JOIN_CALL_ACTION -> {
                    log("<JOIN CALL ACTION -> callManager?.join()>")
                    // With no manager, join and the cached metadata update are skipped, but the
                    // audio mode is still switched.
                    callManager?.join()
                    log("<JOIN CALL ACTION> -> callManager?.updateMetadataFromCached()")
                    callManager?.updateMetadataFromCached()
                    communicationAudioMode()
                }
                VOIP_MUTE_CALL_ACTION -> {
                    log("<MUTE CALL ACTION -> callManager?.mute()>")
                    callManager?.mute()
                }
                VOIP_HIDE_CALL_ACTION -> {
                    log("<HIDE CALL ACTION -> cleanVoIPP2PCallStatuses()>")
                    // Hiding keeps the call running: it only drops the incoming and outgoing
                    // status callbacks and closes the UI, while the joining status callback stays
                    // set.
                    cleanVoIPP2PCallStatuses()
                    onCloseVoIPP2PCall?.invoke()
                }
                VOIP_SPEAKERPHONE_CALL_ACTION -> {
                    log("<SPEAKERPHONE CALL ACTION -> configureSpeakerphone()>")
                    configureSpeakerphone()
                    onSpeakerphoneVoIPP2PCall?.invoke()
                }
                else -> {
                    log("<NOT SUPPORTED ACTION> -> ${it.action}")
                }
            }
        }

        return Service.START_STICKY
    }

    /**
     * Lists nine of the injected use cases for the base class; userData, the mapper, the managers
     * and the notification builder are not part of it.
     */
    override fun useCases(): List<UseCase> = arrayListOf<UseCase>().apply {
        add(subscribeToCall)
        add(deleteVoIPCall)
        add(startIncomingCall)
        add(startCall)
        add(updateMetadata)
        add(sendStatus)
        add(sendTimer)
        add(addToCounter)
        add(deleteFromCounter)
    }

    private fun connectToVoIPSession(call: VoIPP2PCallDataModel) {
        log("<CONNECT_TO_VOIP_SESSION> with id -> ${call.callId}")

        // The manager's address is built from the call by the mapper, and start() is called only
        // after all listeners below are registered.
        callManager = VoIPCallManager(context = this).apply {
            create(mapper.toVoIPAddressDataModel(call))
            // Teardown is chained: the call row is deleted first, then the active-call counter is
            // decremented, and only when that completes are the manager, audio, timers and
            // callbacks released.
            setOnStopReasonStatusTypeListener { chatId, callId, _ ->
                deleteVoIPCall.execute(DeleteVoIPP2PCallFromDbByCallIdUseCase.Request(callId), {
                    deleteFromCounter.execute(
                        DeleteFromCounterActiveVoIPCallUseCase.Request(
                            chatId = chatId,
                            callId = callId
                        ), {
                        log("<STOP REASON> counter active call id -> [chat id -> $chatId] [call id $callId]")

                        // Resetting to null lets the next call from the subscription build a new
                        // session in connect instead of being declined.
                        callManager?.stop()
                        callManager = null

                        log("<STOP REASON> voip call by call id -> $callId")
                        log("<STOP REASON> call manager")

                        stopBluetoothSco()

                        log("<STOP REASON> stop bluetooth sco for headphones")

                        timeoutManager.stop()

                        log("<STOP REASON> stop timeout timer")

                        // The call timer is keyed by callId, the same key used when it was started
                        // on CALL_ACTIVE.
                        timerManager.stop(callId)

                        log("<STOP REASON> stop call timer")

                        onCloseVoIPP2PCall?.invoke()

                        log("<STOP REASON> voip call container")

                        releaseWakeLock()

                        log("<STOP REASON> RELEASED WAKELOCK")

                        normalAudioMode()

                        log("<STOP REASON> SET NORMAL AUDIO MODE")

                        onMetadataVoIPP2PCall = null
                        onErrorVoIPP2PCall = null

                        // Only the incoming and outgoing status callbacks are cleared; the joining
                        // status callback survives a stopped call.
                        cleanVoIPP2PCallStatuses()

                        log("<DESTROY> clean listeners")
                    })
                })
            }
            setOnErrorReasonStatusTypeListener { chatId, callId, error ->
                log("call error -> callId[$callId] error[$error]")
            }
            setOnJoinedVoIPCallListener {
                // Tells the UI whether the joined call was INCOMING or OUTGOING, as stored on the
                // delivered call.
                onVoIPP2PCallType?.invoke(call.callType)
            }
            setOnCallStatusTypeListener { chatId, callId, status ->
                log("call status -> callId[$callId] status[$status]")

                // The status's title resource is turned into a StringResources by the use case and
                // then fanned out to all three status callbacks.
                sendStatus.execute(SendVoIPCallStatusUseCase.Request(status = status.titleResId)) {
                    sendVoIPP2PCallStatus(status = it)
                }
                // On CALL_ACTIVE the device is set up for the call, the ringing timeout is stopped
                // and the call timer starts; each tick goes through sendTimer and reaches the UI
                // through the same status callbacks.
                if (status == VoIPCallStatusTypeDataModel.CALL_ACTIVE) {
                    configureDeviceForCall()

                    timeoutManager.stop()

                    timerManager.start(callId) {
                        sendTimer.execute(SendVoIPCallTimerUseCase.Request(timer = it)) {
                            sendVoIPP2PCallStatus(status = it)
                        }
                    }

                } else if (status == VoIPCallStatusTypeDataModel.CLOSING) {
                    // CLOSING only closes the UI; releasing resources is left to the stop-reason
                    // chain.
                    onCloseVoIPP2PCall?.invoke()

                    log("<CLOSING STATUS> voip call container")
                }
            }
            setOnVoIPConferenceMetadataListener { chatId, callId, metadata ->
                log("metadata -> callId[$callId] status[$metadata]")

                // The initiator and the opponent are taken from the call as delivered, not from
                // this device's role.
                updateMetadata.execute(
                    UpdateVoIPP2PCallMetadataUseCase.Request(
                        initiatorId = call.initiator.id,
                        opponentId = call.opponent.id,
                        metadata = metadata
                    )
                ) { onMetadataVoIPP2PCall?.invoke(it) }
            }
            setOnVoIPParticipantStatusListener { chatId, callId, status ->
                log("call participant -> callId[$callId] status[$status]")

                when (status) {
                    // INACTIVE means the call is waiting for the other side: a wake lock is taken
                    // and the waiting track plays until ACTIVE stops it.
                    VoIPParticipantStatusTypeDataModel.INACTIVE -> {
                        acquireWakeLock()

                        callManager?.startPlayWaitingTrack()

                        when (call.callType) {
                            VoIPP2PCallTypeDataModel.INCOMING -> {
                                // Roles are swapped for the incoming screen: if call.initiator has
                                // id 5 and call.opponent has id 9, the request carries initiator 9
                                // and opponent 5.
                                startIncomingCall.execute(
                                    StartVoIPP2PIncomingCallUseCase.Request(
                                        initiator = call.opponent,
                                        opponent = call.initiator
                                    )
                                ) { extra ->
                                    log("<START INCOMING P2P CALL>")
                                    onStartVoIPP2PIncomingCall?.invoke(extra)
                                }
                            }
                            VoIPP2PCallTypeDataModel.OUTGOING -> {
                                log("<JOIN OUTGOING P2P CALL>")
                                // An outgoing call joins right away and switches to communication
                                // audio, without waiting for a JOIN intent.
                                callManager?.join()
                                communicationAudioMode()

                                // If the timeout fires before CALL_ACTIVE stops it, the call is
                                // stopped and the UI closed from inside the timeout callback.
                                timeoutManager.start {
                                    callManager?.stop()

                                    log("<STOP CALLING BY TIMEOUT>")

                                    onCloseVoIPP2PCall?.invoke()

                                    log("<CLOSED> voip call container")

                                    timeoutManager.stop()
                                }
                            }
                        }
                    }
                    VoIPParticipantStatusTypeDataModel.ACTIVE_ON_ANOTHER_DEVICE -> {
                        // The call was answered elsewhere, so this device leaves the call instead
                        // of stopping it, after dropping callbacks and the wake lock.
                        onMetadataVoIPP2PCall = null
                        onErrorVoIPP2PCall = null
                        cleanVoIPP2PCallStatuses()
                        log("<ACTIVE ON ANOTHER DEVICE> clean listeners")
                        releaseWakeLock()
                        log("<ACTIVE ON ANOTHER DEVICE> released wakelock")
                        callManager?.leave()
                        log("<ACTIVE ON ANOTHER DEVICE -> callManager?.leave()>")
                        onCloseVoIPP2PCall?.invoke()
                    }
                    VoIPParticipantStatusTypeDataModel.UNSUPPORTED -> {
                        callManager?.stop()
                    }
                    VoIPParticipantStatusTypeDataModel.ACTIVE -> {
                        // Once the other participant is active, the waiting track stops and the
                        // call is added to the active-call counter as P2P; no completion callback
                        // is used.
                        callManager?.stopPlayWaitingTrack()
                        addToCounter.execute(
                            AddToCounterActiveVoIPCallUseCase.Request(
                                chatId = chatId,
                                callId = callId,
                                type = VoIPCallTypeDataModel.P2P
                            )
                        )
                    }
                    else -> Unit
                }
            }
            start()
        }
    }

    /**
     * For example, a first call finds callManager null and builds a session, while a second
     * delivery during that session goes to declineCall.
     */
    private fun connect(voIPP2PCall: VoIPP2PCallDataModel) {
        if (callManager == null) {
            log("<CONNECT VOIP CALL> -> $voIPP2PCall")
            connectToVoIPSession(voIPP2PCall)
        } else {
            log("<DECLINE VOIP CALL> -> $voIPP2PCall")
            declineCall(voIPP2PCall)
        }
    }

    // A second call arriving during an active one gets its own manager, which stops once the participant is inactive
    private fun declineCall(call: VoIPP2PCallDataModel) {
        // A temporary manager is built only when the current manager reports a different callId. A
        // repeat delivery of the same call yields true and does nothing, and a null callManager
        // yields null and also does nothing.
        if (callManager?.isTheSameCall(call.callId) == false) {
            // This manager is never stored in callManager, so it cannot replace the running
            // session or be stopped by onDestroy.
            VoIPCallManager(context = this).apply {
                create(mapper.toVoIPAddressDataModel(call))
                setOnStopReasonStatusTypeListener { _, callId, reason ->
                    log("<DECLINE VOIP CALL> stop reason -> callId[$callId] reason[$reason]")
                }
                setOnVoIPParticipantStatusListener { _, callId, status ->
                    log("<DECLINE VOIP CALL> call participant -> callId[$callId] status[$status]")
                    if (status == VoIPParticipantStatusTypeDataModel.INACTIVE) {
                        // Inside apply, stop() refers to the temporary manager, so the running
                        // session is not touched.
                        stop()
                    }
                }
                start()
            }
        }
    }

    /**
     * One status goes to every registered status callback; whichever screen is bound receives it.
     */
    private fun sendVoIPP2PCallStatus(status: StringResources) {
        onStatusVoIPP2PIncomingCall?.invoke(status)
        onStatusVoIPP2POutgoingCall?.invoke(status)
        onStatusVoIPP2PJoiningCall?.invoke(status)
    }

    private fun cleanVoIPP2PCallStatuses() {
        onStatusVoIPP2POutgoingCall = null
        onStatusVoIPP2PIncomingCall = null
    }

    companion object {
        private const val VOIP_CHAT_ID_EXTRA = "VOIP_CHAT_ID_EXTRA"
        private const val VOIP_OPPONENT_ID_EXTRA = "VOIP_OPPONENT_ID_EXTRA"
        private const val VOIP_START_CALL_ACTION = "VOIP_START_CALL_ACTION"
        private const val VOIP_STOP_CALL_ACTION = "VOIP_STOP_CALL_ACTION"
        private const val VOIP_JOIN_CALL_ACTION = "VOIP_JOIN_CALL_ACTION"
        private const val VOIP_MUTE_CALL_ACTION = "VOIP_MUTE_CALL_ACTION"
        private const val VOIP_HIDE_CALL_ACTION = "VOIP_HIDE_CALL_ACTION"
        private const val VOIP_SPEAKERPHONE_CALL_ACTION = "VOIP_SPEAKERPHONE_CALL_ACTION"
        /**
         * Value read for chat and opponent ids when the start intent lacks those extras.
         */
        private const val VOIP_DEFAULT_LONG_VALUE = 0L

        /**
         * All helpers target this service; only the start helper adds extras, and the others carry
         * just an action for onStartCommand.
         */
        fun getSessionIntent(context: Context) = Intent(context, VoIPP2PCallSessionService::class.java)

        fun getStartVoIPP2PSession(context: Context, chatId: Long, opponentId: Long) =
            getSessionIntent(context).apply {
                action = VOIP_START_CALL_ACTION
                putExtra(VOIP_CHAT_ID_EXTRA, chatId)
                putExtra(VOIP_OPPONENT_ID_EXTRA, opponentId)
            }

        fun getStopVoIPP2PSession(context: Context) = getSessionIntent(context).apply {
            action = VOIP_STOP_CALL_ACTION
        }

        fun getJoinVoIPP2PSession(context: Context) = getSessionIntent(context).apply {
            action = VOIP_JOIN_CALL_ACTION
        }

        fun getMicrophoneMuteStateIntent(context: Context) = getSessionIntent(context).apply {
            action = VOIP_MUTE_CALL_ACTION
        }

        fun getHideVoIPP2PSession(context: Context) = getSessionIntent(context).apply {
            action = VOIP_HIDE_CALL_ACTION
        }

        fun getSpeakerphoneVoIPP2PSession(context: Context) = getSessionIntent(context).apply {
            action = VOIP_SPEAKERPHONE_CALL_ACTION
        }
    }

}
