/*
 * Runs group VoIP calls as an Android service that keeps one VoIPCallManager per call id. The
 * managers are built from the call lists that a subscription opened in onCreate delivers. The
 * companion's factory intents (start, join, leave, mute, hide, speakerphone) come back through
 * onStartCommand, and the managers' listeners report stop, status, metadata and participant
 * events. Join and participant events turn on the foreground notification, wake lock and
 * communication audio mode, and leave and stop paths turn them off. UI callbacks are nullable
 * lambdas set through the binder and nulled on leave, hide, stop or destroy. A join that arrives
 * before its manager exists is queued in pendingJoins and replayed once connect creates the
 * manager.
 */
package com.selvevik.featurevoip.session

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.selvevik.core.usecase.UseCase
import com.selvevik.featurevoip.data.general.model.VoIPCallTypeDataModel
import com.selvevik.featurevoip.data.group.mapper.VoIPGroupMapper
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPCallStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPParticipantStatusTypeDataModel
import com.selvevik.featurevoip.domain.general.AddToCounterActiveVoIPCallUseCase
import com.selvevik.featurevoip.domain.general.DeleteFromCounterActiveVoIPCallUseCase
import com.selvevik.featurevoip.domain.general.SendVoIPCallStatusUseCase
import com.selvevik.featurevoip.domain.general.SendVoIPCallTimerUseCase
import com.selvevik.featurevoip.domain.group.DeleteVoIPGroupCallFromDbByIdUseCase
import com.selvevik.featurevoip.domain.group.GetVoIPGroupInformationDataUseCase
import com.selvevik.featurevoip.domain.group.StartVoIPGroupCallUseCase
import com.selvevik.featurevoip.domain.group.SubscribeToGetVoIPGroupCallUseCase
import com.selvevik.featurevoip.domain.group.UpdateVoIPGroupCallMetadataUseCase
import com.selvevik.featurevoip.manager.VoIPCallManager
import com.selvevik.featurevoip.manager.timer.VoIPTimerManager
import com.selvevik.featurevoip.presentation.notification.NotificationVoIPCallBuilder
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra

import timber.log.Timber

import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * Calls such as acquireWakeLock, communicationAudioMode, stopBluetoothSco and
 * configureSpeakerphone are not defined here and are reached unqualified through BaseVoIPSession.
 */
class VoIPGroupCallSessionService : BaseVoIPSession() {

    companion object {

        /**
         * Extra keys shared by the factory methods below and the reads in onStartCommand; each
         * action reads exactly one of the two.
         */
        private const val VOIP_CHAT_ID_EXTRA = "VOIP_START_CHAT_ID_EXTRA"
        private const val VOIP_CALL_ID_EXTRA = "VOIP_CALL_ID_EXTRA"

        /**
         * Each factory sets one of these as the intent action, and onStartCommand's when matches
         * it by string value, not by constant name.
         */
        private const val VOIP_START_CALL_ACTION = "VOIP_START_CALL_ACTION"
        private const val VOIP_JOIN_CALL_ACTION = "VOIP_JOIN_CALL_ACTION"
        private const val VOIP_MUTE_CALL_BY_CHAT_ID_ACTION = "VOIP_MUTE_CALL_BY_CHAT_ID_ACTION"
        private const val VOIP_MUTE_CALL_BY_CALL_ID_ACTION = "VOIP_MUTE_CALL_BY_CALL_ID_ACTION"
        private const val VOIP_LEAVE_CALL_BY_CALL_ID_ACTION = "VOIP_LEAVE_CALL_ACTION"
        private const val VOIP_LEAVE_CALL_BY_CHAT_ID_ACTION = "VOIP_LEAVE_CALL_BY_CHAT_ID_ACTION"
        private const val VOIP_HIDE_CALL_ACTION = "VOIP_HIDE_CALL_ACTION"
        private const val VOIP_SPEAKERPHONE_CALL_ACTION = "VOIP_SPEAKERPHONE_CALL_ACTION"

        /**
         * Fallback for a missing extra, so such an intent acts on id 0; a join for an unknown id 0
         * would be queued in pendingJoins.
         */
        private const val VOIP_DEFAULT_LONG_VALUE = 0L

        /**
         * Carries no action, so if it is sent to startService it reaches onStartCommand and is
         * only logged as unsupported.
         */
        fun getSessionIntent(context: Context): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java)
        }

        /**
         * Carries a chat id rather than a call id, since the call id exists only after the start
         * use case runs and the subscription delivers the new call.
         */
        fun getStartVoIPGroupSession(context: Context, chatId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_START_CALL_ACTION
                intent.putExtra(VOIP_CHAT_ID_EXTRA, chatId)
            }
        }

        /**
         * The call id is the callsManager key that VOIP_JOIN_CALL_ACTION looks up.
         */
        fun getJoinVoIPGroupSession(context: Context, callId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_JOIN_CALL_ACTION
                intent.putExtra(VOIP_CALL_ID_EXTRA, callId)
            }
        }

        fun getLeaveVoIPGroupSessionByCallId(context: Context, callId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_LEAVE_CALL_BY_CALL_ID_ACTION
                intent.putExtra(VOIP_CALL_ID_EXTRA, callId)
            }
        }

        fun getLeaveVoIPGroupSessionByChatId(context: Context, chatId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_LEAVE_CALL_BY_CHAT_ID_ACTION
                intent.putExtra(VOIP_CHAT_ID_EXTRA, chatId)
            }
        }

        fun getMuteVoIPGroupSessionByCallId(context: Context, callId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_MUTE_CALL_BY_CALL_ID_ACTION
                intent.putExtra(VOIP_CALL_ID_EXTRA, callId)
            }
        }

        fun getMuteVoIPGroupSessionByChatId(context: Context, chatId: Long): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_MUTE_CALL_BY_CHAT_ID_ACTION
                intent.putExtra(VOIP_CHAT_ID_EXTRA, chatId)
            }
        }

        /**
         * Has no id and so affects only the listener fields, not any particular call's manager.
         */
        fun getHideVoIPGroupSession(context: Context): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_HIDE_CALL_ACTION
            }
        }

        fun getSpeakerphoneVoIPGroupSession(context: Context): Intent {
            return Intent(context, VoIPGroupCallSessionService::class.java).also { intent ->
                intent.action = VOIP_SPEAKERPHONE_CALL_ACTION
            }
        }

    }

    private fun log(message: String) = Timber.d("voip:[GROUP] $message")

    /**
     * Set through the binder; none of the shown paths invoke it, and onDestroy nulls it.
     */
    private var onStartVoIPGroupCall: ((VoIPGroupStartExtra) -> Unit)? = null
    /**
     * Invoked by both leave actions, hide, the stop-reason cleanup and ACTIVE_ON_ANOTHER_DEVICE;
     * it is nulled only in onDestroy, so it survives a leave.
     */
    private var onCloseVoIPGroupCall: (() -> Unit)? = null

    private var onMetadataVoIPGroupCall: ((VoIPGroupCallMetadataDataModel) -> Unit)? = null

    /**
     * Receives the text for every call status, while onStatusJoinedVoIPGroupCall receives the
     * running timer text once the call is active.
     */
    private var onStatusJoiningVoIPGroupCall: ((StringResources) -> Unit)? = null
    private var onStatusJoinedVoIPGroupCall: ((StringResources) -> Unit)? = null

    private var onErrorVoIPGroupCall: (() -> Unit)? = null
    private var onSpeakerphoneVoIPGroupCall: (() -> Unit)? = null

    /**
     * Keyed by call id. Entries are added at the end of connectToVoIPSession and removed only by
     * the stop-reason listener or onDestroy's clear. Because connect skips existing keys, each
     * call id gets at most one manager.
     */
    private val callsManager = mutableMapOf<Long, VoIPCallManager>()

    /** Calls asked to be joined before the subscription delivered them; joined once it does. */
    private val pendingJoins = mutableSetOf<Long>()

    /**
     * Toothpick delegates resolve from the scope injected in onCreate, so none of these fields may
     * be read before that injection.
     */
    private val mapper: VoIPGroupMapper by inject()
    private val timerManager: VoIPTimerManager by inject()
    private val notification: NotificationVoIPCallBuilder by inject()

    private val subscribeToCall: SubscribeToGetVoIPGroupCallUseCase by inject()
    private val deleteCallById: DeleteVoIPGroupCallFromDbByIdUseCase by inject()

    private val startCall: StartVoIPGroupCallUseCase by inject()
    private val updateMetadata: UpdateVoIPGroupCallMetadataUseCase by inject()

    private val sendStatus: SendVoIPCallStatusUseCase by inject()
    private val sendTimer: SendVoIPCallTimerUseCase by inject()

    private val addToCounter: AddToCounterActiveVoIPCallUseCase by inject()
    private val deleteFromCounter: DeleteFromCounterActiveVoIPCallUseCase by inject()

    private val groupInfo: GetVoIPGroupInformationDataUseCase by inject()

    /**
     * Each bind returns a new inner binder, and every binder writes the same listener fields of
     * this service.
     */
    override fun onBind(intent: Intent): IBinder = VoIPGroupSessionBinder()

    /**
     * Lists all nine injected use cases, so calling it resolves every delegate.
     */
    override fun useCases(): List<UseCase> = arrayListOf(
        subscribeToCall,
        deleteCallById,
        startCall,
        updateMetadata,
        sendStatus,
        sendTimer,
        addToCounter,
        deleteFromCounter,
        groupInfo
    )

    override fun onCreate() {
        super.onCreate()
        // Injection must come before the next line because subscribeToCall is itself an injected
        // delegate.
        KTP.openScope("ACCOUNT_SCOPE").inject(this)
        log("<SUBSCRIBE GROUP>")
        // The callback can fire many times, each time with the full current list of group calls,
        // which connect diffs against callsManager.
        subscribeToCall.execute(Unit, { connect(it) })
    }

    /**
     * Every path returns START_STICKY, including unknown actions, so the system may restart the
     * service with a null intent, which is only logged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("<COMMAND -> ${intent?.action}>")

        if (intent != null) {
            when (intent.action) {

                // JOIN

                VOIP_JOIN_CALL_ACTION -> {
                    val callId = intent.getLongExtra(VOIP_CALL_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)

                    // The call's notification is cancelled before the lookup, so it goes away even
                    // when the join must be deferred.
                    notification.cancelVoIPGroupCallNotification(callId)

                    // Joining and the device setup happen only once per manager;
                    // updateMetadataFromCached runs on every join request, including repeats.
                    callsManager[callId]?.also {
                        if (!it.isAlreadyJoinedToCall()) {
                            it.join()

                            log("<JOIN CALL ACTION -> callsManager[$callId]?.join()>")

                            createForegroundNotification(callId)
                            communicationAudioMode()
                            acquireWakeLock()
                        }

                        it.updateMetadataFromCached()
                    } ?: pendingJoins.add(callId)
                    return START_STICKY
                }

                // LEAVE

                VOIP_LEAVE_CALL_BY_CHAT_ID_ACTION -> {
                    // Every manager whose call belongs to this chat is left. The teardown steps
                    // repeat for each match, and nothing happens if none match.
                    val chatId = intent.getLongExtra(VOIP_CHAT_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)
                    log("<LEAVE CALL ACTION> -> chat id [$chatId]")

                    for ((callId, voIPCallManager) in callsManager) {
                        if (voIPCallManager.isTheSameChatCall(chatId)) {

                            onCloseVoIPGroupCall?.invoke()

                            // leave() does not remove the map entry; removal happens only in the
                            // stop-reason listener.
                            callsManager[callId]?.leave()
                            log("<LEAVE CALL ACTION -> callsManager[$callId]?.leave()>")

                            releaseWakeLock()
                            log("<RELEASED WAKELOCK>")

                            normalAudioMode()

                            log("<RESET AUDIO MODE TO NORMAL>")

                            stopForeground(true)
                            log("<LEAVE CALL ACTION> -> stop foreground notification")

                            onMetadataVoIPGroupCall = null
                            onStatusJoinedVoIPGroupCall = null
                            onErrorVoIPGroupCall = null

                            log("<DESTROY> clean listeners")
                        }
                    }

                    return START_STICKY
                }

                // Unlike the chat variant, the close callback, stopForeground, wake-lock release
                // and audio reset run even when no manager exists for the id.
                VOIP_LEAVE_CALL_BY_CALL_ID_ACTION -> {
                    onCloseVoIPGroupCall?.invoke()

                    val callId = intent.getLongExtra(VOIP_CALL_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)
                    callsManager[callId]?.leave()
                    log("<LEAVE CALL ACTION -> callsManager[$callId]?.leave()>")

                    stopForeground(true)
                    log("<LEAVE CALL ACTION> -> stop foreground notification")

                    releaseWakeLock()

                    normalAudioMode()

                    onMetadataVoIPGroupCall = null
                    onStatusJoinedVoIPGroupCall = null
                    // Only these three listeners are nulled here; onStatusJoiningVoIPGroupCall and
                    // onCloseVoIPGroupCall stay set.
                    onErrorVoIPGroupCall = null

                    return START_STICKY
                }

                // MUTE

                VOIP_MUTE_CALL_BY_CHAT_ID_ACTION -> {
                    // Mutes every manager of the chat; whether mute() toggles or only silences is
                    // decided inside VoIPCallManager.
                    val chatId = intent.getLongExtra(VOIP_CHAT_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)

                    log("<MUTE CALL ACTION> -> chat id [$chatId]")

                    for ((id, voIPCallManager) in callsManager) {
                        if (voIPCallManager.isTheSameChatCall(chatId)) {
                            callsManager[id]?.mute()
                            log("<MUTE CALL ACTION -> callsManager[$id]?.mute()>")
                        }
                    }

                    return START_STICKY
                }

                VOIP_MUTE_CALL_BY_CALL_ID_ACTION -> {
                    val callId = intent.getLongExtra(VOIP_CALL_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)
                    callsManager[callId]?.mute()

                    log("<MUTE CALL ACTION -> callsManager[$callId]?.mute()>")

                    return START_STICKY
                }

                // START

                VOIP_START_CALL_ACTION -> {
                    log("<START CALL ACTION>")

                    val chatId = intent.getLongExtra(VOIP_CHAT_ID_EXTRA, VOIP_DEFAULT_LONG_VALUE)
                    // Only asks for the call to be created. The manager appears when the
                    // subscription delivers it, and its START type makes the INACTIVE participant
                    // event join automatically.
                    startCall.execute(StartVoIPGroupCallUseCase.Request(chatId), {
                        log("<START COMPLETE -> WAITING SUBSCRIBE...>")
                    })

                    return START_STICKY
                }

                // Detaches the metadata and timer listeners and closes the UI, while the call,
                // wake lock, audio mode and foreground notification stay as they are.
                VOIP_HIDE_CALL_ACTION -> {
                    onMetadataVoIPGroupCall = null
                    log("<HIDE CALL ACTION> clear metadata listener")

                    onStatusJoinedVoIPGroupCall = null
                    log("<HIDE CALL ACTION> clear status listener")

                    onCloseVoIPGroupCall?.invoke()

                    return START_STICKY
                }

                VOIP_SPEAKERPHONE_CALL_ACTION -> {
                    log("<SPEAKERPHONE CALL ACTION -> configureSpeakerphone()>")
                    configureSpeakerphone()
                    // The speakerphone listener is told only after configureSpeakerphone has run.
                    onSpeakerphoneVoIPGroupCall?.invoke()
                    return START_STICKY
                }

            }

            // Reached only when no branch returned, that is for a null or unrecognised action.
            log("<NOT SUPPORTED ACTION> -> ${intent.action}")
        }

        return START_STICKY
    }

    /**
     * Stops every manager before clearing the map, then nulls the listeners and drops the
     * foreground state, with super.onDestroy last.
     */
    override fun onDestroy() {
        for ((_, voIPCallManager) in callsManager)
            voIPCallManager.stop()

        callsManager.clear()
        log("<DESTROY> stop call managers")

        onStartVoIPGroupCall = null
        onCloseVoIPGroupCall = null
        onMetadataVoIPGroupCall = null
        onStatusJoinedVoIPGroupCall = null
        onErrorVoIPGroupCall = null

        log("<DESTROY> clean listeners")

        stopForeground(true)
        log("<LEAVE CALL ACTION> -> stop foreground notification")

        super.onDestroy()
    }

    /**
     * Each setter replaces the previous lambda, so only one listener per event exists across all
     * bound clients. The start and leave listeners have setters but no clear method.
     */
    inner class VoIPGroupSessionBinder : Binder() {

        fun setOnUpdateMetadataVoIPGroupCall(listener: (metadata: VoIPGroupCallMetadataDataModel) -> Unit) {
            onMetadataVoIPGroupCall = listener
        }

        fun clearUpdateMetadataVoIPGroupCall() {
            onMetadataVoIPGroupCall = null
        }

        fun setOnStatusVoIPGroupJoiningCall(listener: (statusText: StringResources) -> Unit) {
            onStatusJoiningVoIPGroupCall = listener
        }

        fun clearStatusVoIPGroupJoiningCall() {
            onStatusJoiningVoIPGroupCall = null
        }

        fun setOnStatusVoIPGroupJoinedCall(listener: (statusText: StringResources) -> Unit) {
            onStatusJoinedVoIPGroupCall = listener
        }

        fun clearStatusVoIPGroupJoinedCall() {
            onStatusJoinedVoIPGroupCall = null
        }

        fun setOnStartVoIPGroupCall(listener: (startExtra: VoIPGroupStartExtra) -> Unit) {
            onStartVoIPGroupCall = listener
        }

        fun setOnLeaveVoIPGroupCall(listener: () -> Unit) {
            onCloseVoIPGroupCall = listener
        }

        fun setOnSpeakerphoneVoIPGroupCall(listener: () -> Unit) {
            onSpeakerphoneVoIPGroupCall = listener
        }

        fun clearSpeakerphoneVoIPGroupCall() {
            onSpeakerphoneVoIPGroupCall = null
        }

    }

    /**
     * Only ids missing from callsManager get a new manager. Calls absent from a later list are not
     * torn down here. For example, with {5} in the map and a list of [5, 7], only 7 is connected.
     */
    private fun connect(groups: List<VoIPGroupCallDataModel>) {
        log("<VOIP CALLS TO CONNECT> size -> ${groups.size}")
        log("<ACTIVE VOIP CALLS> size -> ${callsManager.size}")

        log("===<START CONNECT TO VOIP CALL>===")

        for (group in groups) {
            if (!callsManager.containsKey(group.callId)) {
                log("<NEW VOIP CALL> data -> $group")
                connectToVoIPSession(group)
            }
        }

        log("===<END CONNECT TO VOIP CALL>===")
    }

    /**
     * Wires every listener, then starts the manager, stores it and replays any queued join.
     * Listeners that read callsManager[callId] find this manager only once it has been stored.
     */
    private fun connectToVoIPSession(call: VoIPGroupCallDataModel) {
        log("<CONNECT TO VOIP SESSION> with id -> ${call.callId}")

        val voIPCallManager = VoIPCallManager(context = this)
        voIPCallManager.create(mapper.toVoIPAddressDataModel(call))
        // The cleanup runs inside the counter-delete callback, which itself runs inside the
        // database-delete callback, so it depends on both use cases completing.
        voIPCallManager.setOnStopReasonStatusTypeListener { chatId, callId, _ ->
            deleteCallById.execute(DeleteVoIPGroupCallFromDbByIdUseCase.Request(callId), {
                deleteFromCounter.execute(DeleteFromCounterActiveVoIPCallUseCase.Request(chatId, callId), {
                    log("<DELETED> counter active [chat id -> $chatId] [call id $callId]")

                    // The manager is stopped before its entry is dropped, so later intents for
                    // this id find nothing and a join is queued again.
                    callsManager[callId]?.stop()
                    callsManager.remove(callId)

                    log("<DELETE> voip call by id -> $callId")

                    stopBluetoothSco()
                    log("<STOP REASON> stop bluetooth sco for headphones")

                    timerManager.stop(callId)
                    log("<STOPPED CALL TIMER>")

                    notification.cancelVoIPGroupCallNotification(callId)
                    log("<CLOSE> voip group call notification")

                    onCloseVoIPGroupCall?.invoke()
                    log("<CLOSED> voip call container")

                    releaseWakeLock()
                    log("<RELEASED WAKELOCK>")

                    normalAudioMode()
                    log("<RESET AUDIO MODE TO NORMAL>")

                    onMetadataVoIPGroupCall = null
                    onStatusJoiningVoIPGroupCall = null
                    onStatusJoinedVoIPGroupCall = null
                    onErrorVoIPGroupCall = null

                    log("<DESTROY> clean listeners")
                })
            })
        }

        // Errors are only logged; they neither stop the call nor reach onErrorVoIPGroupCall.
        voIPCallManager.setOnErrorReasonStatusTypeListener { _, callId, error ->
            log("<ERROR REASON> -> callId[$callId] error[$error]")
        }

        // Each status is turned into text by sendStatus and sent to the joining listener.
        // CALL_ACTIVE additionally configures the device and starts the per-call timer.
        voIPCallManager.setOnCallStatusTypeListener { _, callId, status ->
            sendStatus.execute(SendVoIPCallStatusUseCase.Request(status.titleResId)) { statusText ->
                onStatusJoiningVoIPGroupCall?.invoke(statusText)
            }

            if (status == VoIPCallStatusTypeDataModel.CALL_ACTIVE) {
                configureDeviceForCall()
                // Each tick is formatted by sendTimer and sent to the joined listener, which is
                // null while the UI is hidden.
                timerManager.start(callId) { time ->
                    sendTimer.execute(SendVoIPCallTimerUseCase.Request(time)) { timerText ->
                        onStatusJoinedVoIPGroupCall?.invoke(timerText)
                    }
                }
            }
        }

        // The metadata is stored first, and the listener gets what the update use case returns
        // rather than the raw metadata.
        voIPCallManager.setOnVoIPConferenceMetadataListener { _, _, metadata ->
            log("<METADATA> has onMetadataVoIPGroupCall -> ${onMetadataVoIPGroupCall != null}")

            updateMetadata.execute(UpdateVoIPGroupCallMetadataUseCase.Request(metadata), {
                onMetadataVoIPGroupCall?.invoke(it)
            })
        }

        // call.callType comes from the data model used to create this manager, and later list
        // updates for the same id do not change it, because connect skips existing ids.
        voIPCallManager.setOnVoIPParticipantStatusListener { chatId, callId, status ->
            when (status) {
                VoIPParticipantStatusTypeDataModel.INACTIVE -> {
                    log("<VOIP GROUP TYPE> -> ${call.callType}")

                    when (call.callType) {
                        // A START call was created from this device, so it joins automatically and
                        // sets up the foreground notification, wake lock and audio here.
                        VoIPGroupCallTypeDataModel.START -> {
                            callsManager[callId]?.join()
                            log("<JOIN CALL ACTION -> callsManager[$callId]?.join()>")

                            createForegroundNotification(callId)

                            acquireWakeLock()
                            communicationAudioMode()
                            addToCounter.execute(
                                AddToCounterActiveVoIPCallUseCase.Request(chatId, callId, VoIPCallTypeDataModel.GROUP), {
                                log("<ADDED> counter active [chat id -> $chatId] [call id $callId]")
                            })
                        }
                        // A JOIN call is only counted as active; the actual join waits for
                        // VOIP_JOIN_CALL_ACTION.
                        VoIPGroupCallTypeDataModel.JOIN -> {
                            addToCounter.execute(
                                AddToCounterActiveVoIPCallUseCase.Request(chatId, callId, VoIPCallTypeDataModel.GROUP), {
                                log("<ADDED> counter active [chat id -> $chatId] [call id $callId]")
                            })
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                VoIPParticipantStatusTypeDataModel.ACTIVE -> {
                    // The timer is started here as well as on CALL_ACTIVE, so either event can
                    // begin the tick updates.
                    timerManager.start(callId) { time ->
                        sendTimer.execute(SendVoIPCallTimerUseCase.Request(time)) { timerText ->
                            onStatusJoinedVoIPGroupCall?.invoke(timerText)
                        }
                    }
                }
                // The call is active on another device, so this device drops its listeners and
                // wake lock, leaves and closes the UI.
                VoIPParticipantStatusTypeDataModel.ACTIVE_ON_ANOTHER_DEVICE -> {
                    onMetadataVoIPGroupCall = null
                    onStatusJoinedVoIPGroupCall = null
                    onErrorVoIPGroupCall = null

                    log("<ACTIVE ON ANOTHER DEVICE> clean listeners")

                    releaseWakeLock()
                    log("<ACTIVE ON ANOTHER DEVICE> release wakelock")

                    callsManager[callId]?.leave()
                    log("<JOIN CALL ACTION -> callsManager[$callId]?.leave()>")

                    onCloseVoIPGroupCall?.invoke()
                }
                VoIPParticipantStatusTypeDataModel.UNSUPPORTED -> {
                    // The map entry stays until the stop-reason listener removes it.
                    callsManager[callId]?.stop()
                }
                else -> {
                    // do nothing
                }
            }
        }

        // The manager is started before it is stored, and the queued join is replayed only after
        // it is stored. The replayed intent re-enters onStartCommand and now finds the manager.
        voIPCallManager.start()
        callsManager[call.callId] = voIPCallManager
        if (pendingJoins.remove(call.callId)) startService(getJoinVoIPGroupSession(this, call.callId))
    }

    /**
     * Asynchronous: startForeground runs only when the group info arrives. The notification id is
     * callId.toInt(), the low 32 bits, so 4294967297 becomes 1.
     */
    private fun createForegroundNotification(callId: Long) {
        groupInfo.execute(GetVoIPGroupInformationDataUseCase.Request(callId), { group ->
            startForeground(callId.toInt(), notification.createForegroundVoIPGroupCall(group))
            log("<FOREGROUND NOTIFICATION> group -> $group")
        })
    }

}
