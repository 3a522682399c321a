/*
 * Runs one peer-to-peer call that is started from a notification and keeps the phone's audio route
 * in step with a Bluetooth headset. create() maps the notification extra into a call model. If no
 * call is running it builds a VoIPCallManager session, and if one is already running it declines
 * the new call. The call manager's status, timer, metadata and stop events go through use cases to
 * the three callback properties the owner sets. Audio routing across earpiece, speaker and
 * Bluetooth SCO is tracked with flags that a broadcast receiver, the speakerphone toggle and the
 * call-active step all read and write. Starting SCO is asynchronous, so a pending flag lets the
 * receiver finish the switch once SCO connects. The constructor registers the receiver and reads
 * the headset state, so destroy() must be called once to undo this.
 */
package com.selvevik.featurevoip.session

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.PowerManager

import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.data.type.VoIPCallStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPParticipantStatusTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPStopReasonStatusTypeDataModel
import com.selvevik.featurevoip.domain.general.SendVoIPCallStatusUseCase
import com.selvevik.featurevoip.domain.general.SendVoIPCallTimerUseCase
import com.selvevik.featurevoip.domain.p2p.UpdateVoIPP2PCallMetadataUseCase
import com.selvevik.featurevoip.manager.VoIPCallManager
import com.selvevik.featurevoip.manager.timer.VoIPTimerManager
import com.selvevik.featurevoip.manager.timer.VoIPTimerState
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra

import timber.log.Timber

import toothpick.InjectConstructor

/**
 * Built by Toothpick. Building one registers a receiver with the context, so each instance must
 * end with exactly one destroy() call. A second unregisterReceiver of the same receiver is
 * rejected by Android with IllegalArgumentException.
 */
@InjectConstructor
class VoIPP2PNotificationCallSession(
        private val context: Context,
        private val mapper: VoIPP2PMapper,
        private val timerManager: VoIPTimerManager,
        private val sendStatus: SendVoIPCallStatusUseCase,
        private val sendTimer: SendVoIPCallTimerUseCase,
        private val updateMetadata: UpdateVoIPP2PCallMetadataUseCase
) {

    /**
     * Non-null while a call session exists. create() uses this to choose between starting a
     * session and declining an incoming second call.
     */
    private var callManager: VoIPCallManager? = null
    /**
     * Set to null by destroy(). Every later audio call goes through ?. and so does nothing.
     */
    private var audioManager: AudioManager? = null
    private var wakeLock: PowerManager.WakeLock? = null

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Only changes through updateBluetoothHeadsetState() or stopBluetoothSco(). It gates every
     * Bluetooth routing branch.
     */
    private var isBtHeadsetConnected = false

    /**
     * Mirrors the last SCO audio broadcast. A CONNECTING state counts as inactive.
     */
    private var bluetoothScoActive = false
    /**
     * Set when startBluetoothSco() is requested. The receiver reads it on the next SCO-connected
     * broadcast to turn off the speaker and turn on SCO, and then clears it.
     */
    private var needSwitchToBluetoothAfterScoActivates = false
    /**
     * Stops overlapping profile-proxy requests. serviceListener clears it once the name has been
     * read.
     */
    private var fetchingBluetoothDeviceName = false
    /**
     * Cached copy of the last hasEarpiece() result.
     */
    private var hasEarpiece = false
    private var currentBluetoothDeviceName = ""

    /**
     * The three callbacks are set by the owner and cleared in destroy(). Call-end paths invoke the
     * close callback once and then null it, so it cannot fire twice.
     */
    var onCloseVoIPP2PCall: (() -> Unit)? = null
    var onStatusVoIPP2PCall: ((StringResources) -> Unit)? = null
    var onMetadataVoIPP2PCall: ((VoIPP2PMetadataDataModel) -> Unit)? = null

    /**
     * *************************************************************************************************************************************************************************************
     * BROADCAST RECEIVER
     */

    private val actionReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // Broadcasts that have no action are ignored.
            if (intent?.action == null) return
            when (intent.action) {
                // A wired headset plug event is only logged and does not change routing.
                Intent.ACTION_HEADSET_PLUG -> {
                    log("<RECEIVER> ACTION_HEADSET_PLUG")
                }
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    log("<RECEIVER> BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED")
                    log("<RECEIVER> ===[BluetoothHeadset]START===")
                    // A missing extra defaults to disconnected. Only STATE_CONNECTED counts as
                    // connected, so CONNECTING is treated as not connected.
                    val state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED)
                    updateBluetoothHeadsetState(state == BluetoothHeadset.STATE_CONNECTED)
                    log("<RECEIVER> ===[BluetoothHeadset]END===")
                }
                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    log("<RECEIVER> AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED")
                    log("<RECEIVER> ===[AudioManager]START===")
                    val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                    log("<RECEIVER> isBtHeadsetConnected -> $isBtHeadsetConnected")
                    // An SCO drop is treated as a headset loss only when Bluetooth is off and the
                    // HEADSET profile is no longer connected. In every other case the code falls
                    // through and records SCO as inactive.
                    if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && isBtHeadsetConnected) {
                        log("<RECEIVER> SCO_AUDIO_STATE_DISCONNECTED")
                        val btAdapter = bluetoothAdapter
                        if (btAdapter != null) {
                            log("<RECEIVER> is bt enabled -> ${btAdapter.isEnabled}")
                            if (!btAdapter.isEnabled && btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) {
                                log("<RECEIVER> updateBluetoothHeadsetState to false")
                                updateBluetoothHeadsetState(false)
                                return
                            }
                        }
                    }
                    // Any state other than CONNECTED, including CONNECTING and ERROR, marks SCO
                    // inactive.
                    bluetoothScoActive = state == AudioManager.SCO_AUDIO_STATE_CONNECTED
                    log("<RECEIVER> bluetooth Sco Active -> $bluetoothScoActive")
                    if (bluetoothScoActive) {
                        // The name is fetched on each SCO connect. fetchBluetoothDeviceName()
                        // skips the request if one is already in flight.
                        fetchBluetoothDeviceName()
                        log("<RECEIVER> need Switch To Bluetooth After Sco Activates -> $needSwitchToBluetoothAfterScoActivates")
                        // Finishes a switch that speakerphone(), updateBluetoothHeadsetState() or
                        // configureDeviceForCall() requested. The flag is cleared first so later
                        // reconnects do not force the route back to Bluetooth.
                        if (needSwitchToBluetoothAfterScoActivates) {
                            needSwitchToBluetoothAfterScoActivates = false
                            audioManager?.isSpeakerphoneOn = false
                            audioManager?.isBluetoothScoOn = true
                        }
                    }
                    log("<RECEIVER> ===[AudioManager]END===")
                }
            }
        }
    }

    /**
     * *************************************************************************************************************************************************************************************
     * SERVICE LISTENER
     */

    private val serviceListener = object : BluetoothProfile.ServiceListener {

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            log("<BLUETOOTH SERVICE> on service connected")
            // Takes the name of the first device that reports STATE_CONNECTED. If none is found,
            // the name stays empty as set by fetchBluetoothDeviceName().
            for (it in proxy.connectedDevices) {
                if (proxy.getConnectionState(it) == BluetoothProfile.STATE_CONNECTED) {
                    currentBluetoothDeviceName = it.name
                    break
                }
            }
            // The proxy is closed right after the name is read. Clearing the flag lets the next
            // SCO connect fetch the name again.
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)
            fetchingBluetoothDeviceName = false
            log("<BLUETOOTH SERVICE> current Bluetooth Device Name -> $currentBluetoothDeviceName")
        }

        override fun onServiceDisconnected(profile: Int) {
            log("<BLUETOOTH SERVICE> on service disconnected")
        }
    }

    private companion object {
        /**
         * Route codes are used only between getCurrentAudioRoute() and configureDeviceForCall().
         */
        const val AUDIO_ROUTE_EARPIECE = 0
        const val AUDIO_ROUTE_SPEAKER = 1
        const val AUDIO_ROUTE_BLUETOOTH = 2
    }

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        initWakeLock()
        // Bluetooth handling is on only when SCO can be used off-call. Otherwise the adapter stays
        // null, the filter gets no Bluetooth actions, and every headset branch is skipped.
        bluetoothAdapter = if (audioManager?.isBluetoothScoAvailableOffCall == true) {
            BluetoothAdapter.getDefaultAdapter()
        } else null
        log("<CREATE> has bluetooth adapter -> ${bluetoothAdapter != null}")
        log("<CREATE> register action receiver")
        context.registerReceiver(
                actionReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            if (bluetoothAdapter != null) {
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            }
        })
        // The receiver only reports changes, so the current HEADSET profile state is read once
        // here. When it is connected, this can already schedule an SCO start.
        bluetoothAdapter?.let {
            log("<HEADSET> btAdapter is enabled -> ${it.isEnabled}")
            if (!it.isEnabled) return@let
            val headsetState = it.getProfileConnectionState(BluetoothProfile.HEADSET)
            log("<HEADSET> headset State -> $headsetState")
            updateBluetoothHeadsetState(headsetState == BluetoothHeadset.STATE_CONNECTED)
        }
    }

    /**
     * The first extra starts a session. Any extra that arrives while a session exists is sent to
     * declineCall(), which ignores it if it is the same call.
     */
    fun create(extra: VoIPP2PNotificationExtra) {
        if (callManager == null) {
            log("<CREATE VOIP CALL> -> $extra")
            extra
                    .let { mapper.toVoIPP2PCallDataModel(it) }
                    .let { createVoIPSession(it) }
        } else {
            log("<DECLINE VOIP CALL> -> $extra")
            extra
                    .let { mapper.toVoIPP2PCallDataModel(it) }
                    .let { declineCall(it) }
        }
    }

    fun mute() {
        callManager?.mute()
    }

    fun speakerphone() {
        // A null audio manager, as after destroy(), counts as speaker off, so the call turns the
        // speaker on (a no-op with a null manager).
        val isSpeakerphoneOn = audioManager?.isSpeakerphoneOn ?: false
        log("<SPEAKERPHONE> is speakerphone os -> $isSpeakerphoneOn")
        if (!isSpeakerphoneOn) {
            if (isBtHeadsetConnected) {
                // Disable Bluetooth SCO and route audio to the speaker.
                log("<SPEAKERPHONE> bluetooth headset connected cleaner start")
                audioManager?.stopBluetoothSco()
                audioManager?.isBluetoothScoOn = false
                audioManager?.isSpeakerphoneOn = true
                bluetoothScoActive = false
                log("<SPEAKERPHONE> bluetooth headset connected cleaner end")
            } else {
                audioManager?.isSpeakerphoneOn = true
            }
        } else {
            // Turn off the speaker phone, switching back to Bluetooth if a headset is connected.
            if (isBtHeadsetConnected) {
                if (bluetoothScoActive) {
                    log("<SPEAKERPHONE> sco is currently activated")
                    audioManager?.isSpeakerphoneOn = false
                    audioManager?.isBluetoothScoOn = true
                } else {
                    audioManager?.isSpeakerphoneOn = false
                    // SCO is requested after a 500 ms delay. The route only moves to Bluetooth
                    // when the receiver sees SCO_AUDIO_STATE_CONNECTED with this flag set.
                    needSwitchToBluetoothAfterScoActivates = true
                    Handler().postDelayed({
                        log("<SPEAKERPHONE> start bluetooth sco")
                        audioManager?.startBluetoothSco()
                    }, 500)
                }
            } else {
                audioManager?.isSpeakerphoneOn = false
            }
        }
    }

    fun destroy() {
        // The manager is stopped before its reference is dropped, so the stop is still sent.
        callManager?.stop()
        callManager = null
        log("<DESTROY> stop call manager")

        // Must run before audioManager is nulled, because stopBluetoothSco() does nothing without
        // it.
        stopBluetoothSco()
        log("<DESTROY> stop bluetooth sco")

        context.unregisterReceiver(actionReceiver)
        log("<DESTROY> unregister action receiver")

        audioManager = null
        log("<DESTROY> clean audio manager")

        // Released before the reference is cleared. Nulling first would leave a held wake lock
        // behind.
        releaseWakeLock()
        log("<DESTROY> release wakelock")

        wakeLock = null
        log("<DESTROY> clean wakelock")

        onCloseVoIPP2PCall = null
        onStatusVoIPP2PCall = null
        onMetadataVoIPP2PCall = null
        log("<DESTROY> clear listeners")
    }

    private fun createVoIPSession(call: VoIPP2PCallDataModel) {
        log("<CREEATE VOIP SESSION> with id -> ${call.callId}")
        // Every listener is attached before manager.start(), so events raised by start are not
        // missed.
        callManager = VoIPCallManager(context).also { manager ->
            manager.create(mapper.toVoIPAddressDataModel(call))
            manager.setOnStopReasonStatusTypeListener(StopReasonStatusTypeListener(call))
            manager.setOnErrorReasonStatusTypeListener { roomId, callId, errorReason ->
                log("call error -> callId[$callId] error[$errorReason]")
            }
            manager.setOnCallStatusTypeListener { roomId, callId, status ->
                log("call status -> callId[$callId] status[$status]")
                // Every status change is sent to the status callback. CALL_ACTIVE also routes the
                // audio and starts the call timer keyed by callId.
                sendStatus.execute(SendVoIPCallStatusUseCase.Request(status.titleResId), StatusCallback())
                if (status == VoIPCallStatusTypeDataModel.CALL_ACTIVE) {
                    configureDeviceForCall()
                    timerManager.start(callId, TimerCallback())
                }
            }
            manager.setOnVoIPConferenceMetadataListener(ConferenceMetadataListener(call))
            manager.setOnVoIPParticipantStatusListener { roomId, callId, status ->
                log("call participant -> callId[$callId] status[$status]")
                when (status) {
                    // INACTIVE means the local participant has not joined yet. The code keeps the
                    // screen controlled by the proximity lock, joins, and switches to
                    // communication audio mode.
                    VoIPParticipantStatusTypeDataModel.INACTIVE -> {
                        acquireWakeLock()
                        log("<JOIN OUTGOING P2P CALL>")
                        callManager?.join()
                        communicationAudioMode()
                    }
                    VoIPParticipantStatusTypeDataModel.ACTIVE_ON_ANOTHER_DEVICE -> {
                        // Metadata and status callbacks are cleared before leaving, so the leave
                        // produces no more UI updates. The close callback then fires once and is
                        // nulled.
                        onMetadataVoIPP2PCall = null
                        onStatusVoIPP2PCall = null
                        log("<ACTIVE ON ANOTHER DEVICE> clear listeners")
                        releaseWakeLock()
                        log("<ACTIVE ON ANOTHER DEVICE> released wakelock")
                        normalAudioMode()
                        log("<ACTIVE ON ANOTHER DEVICE> normalized audio mode")
                        callManager?.leave()
                        log("<ACTIVE ON ANOTHER DEVICE -> callManager?.leave()>")
                        onCloseVoIPP2PCall?.invoke()
                        onCloseVoIPP2PCall = null
                    }
                    VoIPParticipantStatusTypeDataModel.UNSUPPORTED -> {
                        // Stops the manager, but the callManager field stays set, so later
                        // create() calls still take the decline path.
                        callManager?.stop()
                    }
                    else -> {
                    }
                }
            }
            manager.start()
        }
    }

    private fun declineCall(call: VoIPP2PCallDataModel) {
        // Only a different call is declined. A repeated extra for the running call is ignored, and
        // because of the == false check a null manager also skips this.
        if (callManager?.isTheSameCall(call.callId) == false) {
            // This temporary manager is never stored. It lives only until its participant listener
            // runs.
            VoIPCallManager(context).also { manager ->
                manager.create(mapper.toVoIPAddressDataModel(call))
                manager.setOnVoIPParticipantStatusListener { roomId, callId, status ->
                    log("<DECLINE VOIP CALL> call participant -> callId[$callId] status[$status]")
                    // The second call is stopped only if it reports INACTIVE. The listener then
                    // removes itself, so only the first status is handled.
                    if (status == VoIPParticipantStatusTypeDataModel.INACTIVE) {
                        manager.stop()
                    }
                    manager.setOnVoIPParticipantStatusListener(null)
                }
                manager.start()
            }
        }
    }

    private fun updateBluetoothHeadsetState(connected: Boolean) {
        log("<UPDATE HEADSET> is bluetooth headset connected -> $isBtHeadsetConnected")
        // Repeated broadcasts with an unchanged state are dropped. For example, two
        // STATE_CONNECTED intents in a row schedule only one SCO start.
        if (connected == isBtHeadsetConnected) return
        log("<UPDATE HEADSET> is connected -> $connected")
        isBtHeadsetConnected = connected
        if (connected) {
            // Try to start a Bluetooth SCO connection. If the connection is
            // established, the audio manager's SCO state update broadcast intent
            // will allow us to enable Bluetooth.
            log("<UPDATE HEADSET> bluetoothScoActive -> $bluetoothScoActive")
            if (bluetoothScoActive) {
                log("<UPDATE HEADSET> sco is currently activated")
                audioManager?.isSpeakerphoneOn = false
                audioManager?.isBluetoothScoOn = true
            } else {
                needSwitchToBluetoothAfterScoActivates = true
                Handler().postDelayed({
                    log("<UPDATE HEADSET> start bluetooth sco")
                    audioManager?.startBluetoothSco()
                }, 500)
            }
        } else {
            // Bluetooth is no longer connected, regardless of state of SCO connection.
            bluetoothScoActive = false
        }
    }

    private fun configureDeviceForCall() {
        log("<CONFIGURE> is bt headset connected -> $isBtHeadsetConnected")
        log("<CONFIGURE> has earpiece -> ${hasEarpiece()}")
        // With a headset and an earpiece, the current route is kept and re-applied. With a headset
        // alone, Bluetooth is forced. Otherwise SCO is turned off and the speaker is left as it
        // was.
        if (isBtHeadsetConnected && hasEarpiece()) {
            when (getCurrentAudioRoute()) {
                AUDIO_ROUTE_EARPIECE -> {
                    log("<CONFIGURE> is AUDIO_ROUTE_EARPIECE")
                    audioManager?.isBluetoothScoOn = false
                    audioManager?.isSpeakerphoneOn = false
                }
                AUDIO_ROUTE_BLUETOOTH -> {
                    log("<CONFIGURE> is AUDIO_ROUTE_BLUETOOTH")
                    if (bluetoothScoActive.not()) {
                        needSwitchToBluetoothAfterScoActivates = true
                        // Unlike speakerphone(), this starts SCO without a delay. The receiver
                        // completes the switch through the pending flag.
                        audioManager?.startBluetoothSco()
                    } else {
                        audioManager?.isBluetoothScoOn = true
                        audioManager?.isSpeakerphoneOn = false
                    }
                }
                AUDIO_ROUTE_SPEAKER -> {
                    log("<CONFIGURE> is AUDIO_ROUTE_SPEAKER")
                    audioManager?.isBluetoothScoOn = false
                    audioManager?.isSpeakerphoneOn = true
                }
            }
        } else if (isBtHeadsetConnected) {
            log("<CONFIGURE> speakerphone is on -> ${audioManager?.isSpeakerphoneOn}")
            log("<CONFIGURE> bluetooth sco is on -> ${audioManager?.isBluetoothScoOn}")
            audioManager?.isBluetoothScoOn = true
            audioManager?.isSpeakerphoneOn = false
        } else {
            log("<CONFIGURE> speakerphone is on -> ${audioManager?.isSpeakerphoneOn}")
            log("<CONFIGURE> bluetooth sco is on -> ${audioManager?.isBluetoothScoOn}")
            audioManager?.isBluetoothScoOn = false
            audioManager?.isSpeakerphoneOn = audioManager?.isSpeakerphoneOn ?: false
        }
    }

    private fun acquireWakeLock() {
        // A null wake lock (init failed) makes this false and skips it. The held check also keeps
        // a single acquire, so one release frees it.
        if (wakeLock?.isHeld == false) wakeLock?.acquire()
    }

    private fun releaseWakeLock() {
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    private fun initWakeLock() {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // The proximity lock turns the screen off while the phone is near the face. If
            // creating it throws, wakeLock stays null and every wake lock step does nothing.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, javaClass.simpleName)
        } catch (exception: Exception) {
            Timber.e("Error initializing proximity sensor: $exception")
        }
    }

    private fun communicationAudioMode() {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    private fun normalAudioMode() {
        audioManager?.mode = AudioManager.MODE_NORMAL
    }

    private fun stopBluetoothSco() {
        // Resets all routing state, but only when a headset was marked connected. Without a
        // headset, the audio mode is not reset here.
        if (audioManager != null && isBtHeadsetConnected) {
            // Disable Bluetooth SCO and headset connection.
            log("<STOP> bluetooth headset connected cleaner start")
            audioManager?.stopBluetoothSco()
            log("<STOP> stop bluetooth sco")
            audioManager?.isBluetoothScoOn = false
            log("<STOP> set bluetooth sco on to false")
            audioManager?.isSpeakerphoneOn = false
            log("<STOP> set speakerphone on to false")
            bluetoothScoActive = false
            log("<STOP> set bluetooth sco Active to false")
            isBtHeadsetConnected = false
            log("<STOP> set bluetooth headset connected to false")
            needSwitchToBluetoothAfterScoActivates = false
            log("<STOP> set need switch to bluetooth after sco to false")
            fetchingBluetoothDeviceName = false
            log("<STOP> set fetching bluetooth device name to false")
            hasEarpiece = false
            log("<STOP> set has earpiece to false")
            currentBluetoothDeviceName = ""
            log("<STOP> set current bluetooth device name to false")
            audioManager?.mode = AudioManager.MODE_NORMAL
            log("<STOP> set audio manager mode to MODE_NORMAL")
            log("<STOP> bluetooth headset connected cleaner end")
        }
    }

    // Returns the current audio route.
    private fun getCurrentAudioRoute() = when {
        // SCO is checked before the speaker, so when both flags are on the route reads as
        // Bluetooth.
        audioManager?.isBluetoothScoOn == true -> AUDIO_ROUTE_BLUETOOTH
        audioManager?.isSpeakerphoneOn == true -> AUDIO_ROUTE_SPEAKER
        else -> AUDIO_ROUTE_EARPIECE
    }

    @SuppressLint("PrivateApi")
    private fun hasEarpiece() = try {
        // Gets its own AudioManager instead of the field, so it still works after destroy() nulls
        // the field.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Looks up a hidden method and constant by reflection. Any failure, such as a missing
        // member or access denied, falls to the catch and gives false.
        val getDevicesForStream = AudioManager::class.java.getMethod("getDevicesForStream", Int::class.javaPrimitiveType)
        val earpieceDevice = (AudioManager::class.java.getField("DEVICE_OUT_EARPIECE")).getInt(null)
        val mask = getDevicesForStream.invoke(audioManager, AudioManager.STREAM_VOICE_CALL) as Int
        // Checks that the earpiece bit is set in the voice-call stream's device mask. If the mask
        // holds that bit, the AND gives the bit back and the result is true.
        earpieceDevice and mask == earpieceDevice
    } catch (th: Throwable) {
        false
    }.also { hasEarpiece = it }

    private fun fetchBluetoothDeviceName() {
        // A request already in flight wins. serviceListener clears the flag once it gets the
        // proxy.
        if (fetchingBluetoothDeviceName) return
        try {
            // The name is cleared first, so a lookup that finds no connected device leaves it
            // empty.
            currentBluetoothDeviceName = ""
            fetchingBluetoothDeviceName = true
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * *************************************************************************************************************************************************************************************
     * VOIP CALL MANAGER - CALLBACK
     */

    private inner class TimerCallback : (VoIPTimerState) -> Unit {

        override fun invoke(state: VoIPTimerState) {
            // Ticks are forwarded only while a session exists. After destroy() nulls callManager
            // they are dropped. The timer text goes to the same callback as status messages.
            callManager?.also {
                sendTimer.execute(SendVoIPCallTimerUseCase.Request(state)) { onStatusVoIPP2PCall?.invoke(it) }
            }
        }
    }

    private inner class StatusCallback : (StringResources) -> Unit {

        override fun invoke(status: StringResources) {
            onStatusVoIPP2PCall?.invoke(status)
        }
    }

    private inner class ConferenceMetadataListener(private val call: VoIPP2PCallDataModel) : (Long, Long, VoIPParticipantsMetadataDataModel) -> Unit {

        override fun invoke(roomId: Long, callId: Long, metadata: VoIPParticipantsMetadataDataModel) {
            log("voip:[METADATA] conference metadata -> callId[$callId] metadata[$metadata]")
            // Events for other call ids are ignored. Updates go through the use case with the
            // initiator and opponent ids before reaching the metadata callback.
            if (callId == call.callId) {
                updateMetadata.execute(UpdateVoIPP2PCallMetadataUseCase.Request(call.initiator.id, call.opponent.id, metadata)) {
                    onMetadataVoIPP2PCall?.invoke(it)
                }
            }
        }
    }

    private inner class StopReasonStatusTypeListener(private val call: VoIPP2PCallDataModel) : (Long, Long, VoIPStopReasonStatusTypeDataModel) -> Unit {

        override fun invoke(roomId: Long, callId: Long, reason: VoIPStopReasonStatusTypeDataModel) {
            log("call stop reason -> callId[$callId] reason[$reason]")
            // Only a stop for this session's call ends it. The wake lock is released and audio
            // mode reset before the owner is told to close.
            if (callId == call.callId) {
                releaseWakeLock()
                log("<STOP REASON STATUS> released wakelock")
                normalAudioMode()
                log("<STOP REASON STATUS> normalized audio mode")
                onCloseVoIPP2PCall?.invoke()
                onCloseVoIPP2PCall = null
            }
        }
    }

    /**
     * *************************************************************************************************************************************************************************************
     * HELPERS
     */

    private fun log(message: String) {
        Timber.d("voip:[P2P_NOTIFICATION] $message")
    }
}
