/*
 * Keeps call audio on the earpiece, speaker or a Bluetooth headset over SCO for a VoIP call
 * service, and holds a proximity wake lock while a call needs it. onCreate registers a broadcast
 * receiver and reads the current headset state, and onDestroy undoes this in reverse. Headset and
 * SCO broadcasts update a set of shared flags, and the protected routing methods read those flags
 * to set AudioManager's speaker and SCO switches. Switching to Bluetooth takes two steps: a method
 * starts SCO and sets a one-shot flag, and the receiver finishes the switch when it gets the SCO
 * connected broadcast. The headset's device name is read the same way, through an asynchronous
 * profile proxy callback.
 */
package com.selvevik.featurevoip.session

import android.app.Service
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
import com.selvevik.core.usecase.UseCase
import timber.log.Timber

/**
 * Base service for VoIP calls.
 * Routes call audio between earpiece, speaker and a Bluetooth headset (SCO)
 * and holds a proximity wake lock.
 */

abstract class BaseVoIPSession : Service() {

  /**
   * Set in onCreate and nulled in onDestroy. Every use goes through a safe call, so audio calls
   * made after destroy do nothing.
   */
  private var audioManager: AudioManager? = null
  /**
   * Non-null only when AudioManager reports SCO available off call. It decides whether the
   * Bluetooth broadcasts are registered and whether the headset state is read at start.
   */
  private var bluetoothAdapter: BluetoothAdapter? = null
  /**
   * Stays null if initWakeLock throws, and then acquireWakeLock and releaseWakeLock do nothing.
   */
  private var wakeLock: PowerManager.WakeLock? = null

  /**
   * Only the SCO broadcast sets this to true, on the CONNECTED state. It is cleared on headset
   * disconnect, on a switch to speaker, and in stopBluetoothSco.
   */
  private var bluetoothScoActive = false
  /**
   * Lets only one profile proxy request be pending at a time. It is cleared in onServiceConnected
   * and in stopBluetoothSco.
   */
  private var fetchingBluetoothDeviceName = false
  /**
   * Set just before SCO is started and used once by the receiver when SCO reports connected. At
   * that point the receiver turns the speaker off and routes audio to Bluetooth.
   */
  private var needSwitchToBluetoothAfterScoActivates = false
  private var hasEarpiece = false
  /**
   * Holds the last known headset state. updateBluetoothHeadsetState acts only when a new value
   * differs from this one.
   */
  private var isBtHeadsetConnected = false
  private var currentBluetoothDeviceName = ""

  abstract fun useCases(): List<UseCase>

  override fun onCreate() {
    super.onCreate()
    audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    initWakeLock()
    // SCO availability is read only when audioManager is set, so a missing audio service also
    // leaves Bluetooth handling off.
    bluetoothAdapter = if (audioManager != null && audioManager!!.isBluetoothScoAvailableOffCall) BluetoothAdapter.getDefaultAdapter() else null

    Timber.d("voip: <CREATE> has bluetooth adapter -> " + (bluetoothAdapter != null))

    Timber.d("voip: <CREATE> register action receiver")
    // Registered before the initial headset check, so a change that comes after the check still
    // reaches the receiver. Bluetooth actions are added only when an adapter exists.
    registerReceiver(actionReceiver, IntentFilter().apply {
      addAction(Intent.ACTION_HEADSET_PLUG)
      if (bluetoothAdapter != null) {
        addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
      }
    })

    bluetoothAdapter?.let { btAdapter ->
      Timber.d("voip: <HEADSET> btAdapter is enabled -> " + btAdapter.isEnabled)

      if (btAdapter.isEnabled) {
        val headsetState = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
        Timber.d("voip: <HEADSET> headset State -> $headsetState")
        // Syncs the starting state. A headset that is already connected goes through the same path
        // as a connect broadcast and starts SCO.
        updateBluetoothHeadsetState(headsetState == BluetoothProfile.STATE_CONNECTED)
      }
    }
  }

  override fun onDestroy() {
    // Runs while audioManager is still set, because it is nulled right after and stopBluetoothSco
    // works only through it.
    stopBluetoothSco()

    Timber.d("voip: <DESTROY> clean audio manager")
    audioManager = null

    Timber.d("voip: <DESTROY> clean bluetooth adapter")
    bluetoothAdapter = null

    Timber.d("voip: <DESTROY> unregister action receiver")
    unregisterReceiver(actionReceiver)

    Timber.d("voip: <DESTROY> release wakelock")
    releaseWakeLock()

    Timber.d("voip: <DESTROY> clean wakelock")
    wakeLock = null

    super.onDestroy()

    // Each use case is cleared after the service's own teardown.
    useCases().forEach {
      it.clear()
    }
    useCases().toMutableList().clear()
  }

  private val actionReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      intent?.let { intentIt ->
        intentIt.action?.let {
          when (it) {
            // Wired headset plugs are only logged and do not change the route.
            Intent.ACTION_HEADSET_PLUG -> {
              Timber.d("voip: <RECEIVER> ACTION_HEADSET_PLUG")
            }

            AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
              Timber.d("voip: <RECEIVER> AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED")
              Timber.d("voip: <RECEIVER> ===[AudioManager]START===")

              // A missing extra reads as the disconnected state.
              val state = intentIt.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED)

              Timber.d("voip: <RECEIVER> isBtHeadsetConnected -> $isBtHeadsetConnected")
              // If SCO drops while a headset is believed connected, the Bluetooth adapter is off,
              // and the headset profile is not connected, the headset is marked disconnected. The
              // handler then returns early, so the SCO flag below is not updated. In every other
              // case the code falls through.
              if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && isBtHeadsetConnected) {
                Timber.d("voip: <RECEIVER> SCO_AUDIO_STATE_DISCONNECTED")
                bluetoothAdapter?.let { btAdapter ->
                  Timber.d("voip: <RECEIVER> is bt enabled -> " + btAdapter.isEnabled)

                  if (!btAdapter.isEnabled) {
                    if (btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothHeadset.STATE_CONNECTED) {
                      Timber.d("voip: <RECEIVER> updateBluetoothHeadsetState to false")
                      updateBluetoothHeadsetState(false)
                      return
                    }
                  }
                }
              }

              // Every state other than CONNECTED counts as inactive, including the connecting
              // state.
              bluetoothScoActive = state == AudioManager.SCO_AUDIO_STATE_CONNECTED
              Timber.d("voip: <RECEIVER> bluetooth Sco Active -> $bluetoothScoActive")

              if (bluetoothScoActive) {
                fetchBluetoothDeviceName()

                Timber.d("voip: <RECEIVER> need Switch To Bluetooth After Sco Activates -> $needSwitchToBluetoothAfterScoActivates")

                // Finishes a switch that updateBluetoothHeadsetState, configureSpeakerphone or
                // configureDeviceForCall started. The flag is cleared first so later SCO
                // reconnects do not force the route again.
                if (needSwitchToBluetoothAfterScoActivates) {
                  needSwitchToBluetoothAfterScoActivates = false

                  audioManager?.isSpeakerphoneOn = false
                  audioManager?.isBluetoothScoOn = true
                }
              }

              Timber.d("voip: <RECEIVER> ===[AudioManager]END===")
            }

            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
              Timber.d("voip: <RECEIVER> BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED")
              Timber.d("voip: <RECEIVER> ===[BluetoothHeadset]START===")
              // A missing extra counts as disconnected, which marks the headset disconnected.
              val state = intentIt.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
              updateBluetoothHeadsetState(state == BluetoothHeadset.STATE_CONNECTED)
              Timber.d("voip: <RECEIVER> ===[BluetoothHeadset]END===")
            }
          }
        }
      }
    }
  }

  /**
   * Gets the headset profile proxy that fetchBluetoothDeviceName requested, stores the name of the
   * first connected device, and closes the proxy.
   */
  private val serviceListener = object : BluetoothProfile.ServiceListener {
    override fun onServiceDisconnected(profile: Int) {
      Timber.d("voip: <BLUETOOTH SERVICE> on service disconnected")
    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
      Timber.d("voip: <BLUETOOTH SERVICE> on service connected")

      val devices = proxy.connectedDevices
      for (device in devices) {
        if (proxy.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
          currentBluetoothDeviceName = device.name
          break
        }
      }

      // Clearing the flag after closing the proxy lets the next SCO connect fetch the name again.
      BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)
      fetchingBluetoothDeviceName = false

      Timber.d("voip: <BLUETOOTH SERVICE> current Bluetooth Device Name -> $currentBluetoothDeviceName")
    }
  }

  /**
   * Does nothing when the state is unchanged. For example, a connect while SCO is inactive sets
   * the one-shot flag and starts SCO 500 ms later. The receiver then sees CONNECTED and moves
   * audio to Bluetooth.
   */
  protected fun updateBluetoothHeadsetState(connected: Boolean) {
    Timber.d("voip: <UPDATE HEADSET> is bluetooth headset connected -> $isBtHeadsetConnected")

    if (connected == isBtHeadsetConnected) {
      return
    }

    Timber.d("voip: <UPDATE HEADSET> is connected -> $connected")

    isBtHeadsetConnected = connected

    if (connected) {
      Timber.d("voip: <UPDATE HEADSET> bluetoothScoActive -> $bluetoothScoActive")

      if (bluetoothScoActive) {
        Timber.d("voip: <UPDATE HEADSET> sco is currently activated")
        audioManager?.isSpeakerphoneOn = false
        audioManager?.isBluetoothScoOn = true
      } else {
        needSwitchToBluetoothAfterScoActivates = true

        // The delayed lambda reads audioManager when it runs. If the service is destroyed within
        // the 500 ms, startBluetoothSco is skipped.
        Handler().postDelayed({
          Timber.d("voip: <UPDATE HEADSET> start bluetooth sco")
          audioManager?.startBluetoothSco()
        }, 500)
      }
    } else {
      // A disconnect only clears the SCO flag and leaves the route switches as they are.
      bluetoothScoActive = false
    }
  }

  /**
   * Toggles the speaker. From off, it turns the speaker on and first tears down SCO if a headset
   * is connected. From on, it goes back to Bluetooth when a headset is connected, and to the
   * earpiece when none is.
   */
  protected fun configureSpeakerphone() {
    val isOnSpeaker = audioManager?.isSpeakerphoneOn ?: false

    Timber.d("voip: <SPEAKERPHONE> is speakerphone os -> $isOnSpeaker")

    if (!isOnSpeaker) {
      if (isBtHeadsetConnected) {
        Timber.d("voip: <SPEAKERPHONE> bluetooth headset connected cleaner start")

        audioManager?.stopBluetoothSco()
        audioManager?.isBluetoothScoOn = false
        audioManager?.isSpeakerphoneOn = true

        // Cleared by hand because turning the speaker on here does not wait for the SCO disconnect
        // broadcast.
        bluetoothScoActive = false

        Timber.d("voip: <SPEAKERPHONE> bluetooth headset connected cleaner end")
      } else {
        audioManager?.isSpeakerphoneOn = true
      }
    } else {
      if (isBtHeadsetConnected) {
        if (bluetoothScoActive) {
          Timber.d("voip: <SPEAKERPHONE> sco is currently activated")

          audioManager?.isSpeakerphoneOn = false
          audioManager?.isBluetoothScoOn = true
        } else {
          audioManager?.isSpeakerphoneOn = false
          // If SCO is not up yet, the receiver completes the switch once it connects.
          needSwitchToBluetoothAfterScoActivates = true

          Handler().postDelayed({
            Timber.d("voip: <SPEAKERPHONE> start bluetooth sco")
            audioManager?.startBluetoothSco()
          }, 500)
        }
      } else {
        audioManager?.isSpeakerphoneOn = false
      }
    }
  }

  /**
   * Picks the call's starting route. With a headset and an earpiece, it keeps whichever route
   * AudioManager reports now. With a headset and no earpiece, it forces Bluetooth. Without a
   * headset, it only turns SCO off.
   */
  protected fun configureDeviceForCall() {
    Timber.d("voip: <CONFIGURE> is bt headset connected -> $isBtHeadsetConnected")
    Timber.d("voip: <CONFIGURE> has earpiece -> ${hasEarpiece()}")

    //if there is a headset connected and the device has an earpiece,
    //keep the audio output on the route we're currently on
    if (isBtHeadsetConnected && hasEarpiece()) {

      // Reads the route from AudioManager's switches, where SCO wins over speaker.
      val audioRoute = getCurrentAudioRoute()

      when (audioRoute) {
        AUDIO_ROUTE_EARPIECE -> {
          Timber.d("voip: <CONFIGURE> is AUDIO_ROUTE_EARPIECE")

          audioManager?.isBluetoothScoOn = false
          audioManager?.isSpeakerphoneOn = false
        }

        AUDIO_ROUTE_SPEAKER -> {
          Timber.d("voip: <CONFIGURE> is AUDIO_ROUTE_SPEAKER")

          audioManager?.isBluetoothScoOn = false
          audioManager?.isSpeakerphoneOn = true
        }

        AUDIO_ROUTE_BLUETOOTH -> {
          Timber.d("voip: <CONFIGURE> is AUDIO_ROUTE_BLUETOOTH")

          if (bluetoothScoActive) {
            audioManager?.isBluetoothScoOn = true
            audioManager?.isSpeakerphoneOn = false
          } else {
            needSwitchToBluetoothAfterScoActivates = true
            // Unlike the other paths, SCO starts here right away, with no delay.
            audioManager?.startBluetoothSco()
          }

        }
      }
    } else {
      if (isBtHeadsetConnected) {
        Timber.d("voip: <CONFIGURE> speakerphone is on -> ${audioManager?.isSpeakerphoneOn}")
        Timber.d("voip: <CONFIGURE> bluetooth sco is on -> ${audioManager?.isBluetoothScoOn}")

        audioManager?.isBluetoothScoOn = true
        audioManager?.isSpeakerphoneOn = false
      } else {
        Timber.d("voip: <CONFIGURE> speakerphone is on -> ${audioManager?.isSpeakerphoneOn}")
        Timber.d("voip: <CONFIGURE> bluetooth sco is on -> ${audioManager?.isBluetoothScoOn}")

        audioManager?.isBluetoothScoOn = false
        audioManager?.isSpeakerphoneOn = audioManager?.isSpeakerphoneOn ?: false
      }
    }
  }

  /**
   * Acts only while a headset is marked connected, and otherwise leaves the flags and audio mode
   * as they are. It resets every flag, so a later updateBluetoothHeadsetState(true) counts as a
   * change.
   */
  protected fun stopBluetoothSco() {
    audioManager?.let { audioIt ->
      if (isBtHeadsetConnected) {
        Timber.d("voip: <STOP> bluetooth headset connected cleaner start")

        audioManager?.stopBluetoothSco()
        Timber.d("voip: <STOP> stop bluetooth sco")

        audioManager?.isBluetoothScoOn = false
        Timber.d("voip: <STOP> set bluetooth sco on to false")

        audioManager?.isSpeakerphoneOn = false
        Timber.d("voip: <STOP> set speakerphone on to false")

        bluetoothScoActive = false
        Timber.d("voip: <STOP> set bluetooth sco Active to false")

        isBtHeadsetConnected = false
        Timber.d("voip: <STOP> set bluetooth headset connected to false")

        needSwitchToBluetoothAfterScoActivates = false
        Timber.d("voip: <STOP> set need switch to bluetooth after sco to false")

        fetchingBluetoothDeviceName = false
        Timber.d("voip: <STOP> set fetching bluetooth device name to false")

        hasEarpiece = false
        Timber.d("voip: <STOP> set has earpiece to false")

        currentBluetoothDeviceName = ""
        Timber.d("voip: <STOP> set current bluetooth device name to false")

        // MODE_NORMAL is restored only on this headset path. normalAudioMode does it in every
        // case.
        audioManager?.mode = AudioManager.MODE_NORMAL
        Timber.d("voip: <STOP> set audio manager mode to MODE_NORMAL")

        Timber.d("voip: <STOP> bluetooth headset connected cleaner end")
      }
    }
  }

  protected fun communicationAudioMode() {
    audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
  }

  protected fun normalAudioMode() {
    audioManager?.mode = AudioManager.MODE_NORMAL
  }

  /**
   * The lock has no timeout. The isHeld check stops repeated calls from stacking up acquisitions,
   * because wake locks are reference counted by default.
   */
  protected fun acquireWakeLock() {
    wakeLock?.let { wakeLockIt ->
      if (!wakeLockIt.isHeld) {
        wakeLockIt.acquire()
      }
    }
  }

  protected fun releaseWakeLock() {
    wakeLock?.let { wakeLockIt ->
      if (wakeLockIt.isHeld) {
        wakeLockIt.release()
      }
    }
  }

  private fun initWakeLock() {
    try {
      val powerManager = (baseContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
      // The tag is the runtime subclass's simple name. On any exception, the lock stays null.
      wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, javaClass.simpleName)
    } catch (e: Exception) {
      Timber.e("Error initializing proximity sensor: $e")
    }
  }

  /**
   * The order of checks sets the priority: SCO, then speaker, then earpiece. Without an
   * AudioManager, the result is the earpiece.
   */
  private fun getCurrentAudioRoute(): Int {
    return audioManager?.let { audioManagerIt ->
      when {
        audioManagerIt.isBluetoothScoOn -> AUDIO_ROUTE_BLUETOOTH
        audioManagerIt.isSpeakerphoneOn -> AUDIO_ROUTE_SPEAKER
        else -> AUDIO_ROUTE_EARPIECE
      }
    } ?: AUDIO_ROUTE_EARPIECE
  }

  // Uses hidden AudioManager API via reflection; any failure means no earpiece.
  private fun hasEarpiece(): Boolean {
    // Every call overwrites the cached hasEarpiece field. configureDeviceForCall calls this twice,
    // once for logging and once in its condition.
    val result = try {
      val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
      val methodGetDevicesForStream = AudioManager::class.java.getMethod("getDevicesForStream", Int::class.java)
      val fieldDeviceEarpiece = AudioManager::class.java.getField("DEVICE_OUT_EARPIECE")
      val valueEarpiece = fieldDeviceEarpiece.getInt(null)
      // Reads the output device bitmask for the voice call stream.
      val devices = methodGetDevicesForStream.invoke(audio, AudioManager.STREAM_VOICE_CALL) as Int
      devices and valueEarpiece == valueEarpiece
    } catch (throwable: Throwable) {
      false
    }

    hasEarpiece = result
    return result
  }

  /**
   * Returns at once while a request is still pending. Otherwise it clears the name and asks for
   * the headset profile proxy, and the name arrives later in serviceListener. Any throwable is
   * caught and logged.
   */
  private fun fetchBluetoothDeviceName() {
    if (fetchingBluetoothDeviceName) {
      return
    }

    try {
      currentBluetoothDeviceName = ""
      fetchingBluetoothDeviceName = true
      BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, serviceListener, BluetoothProfile.HEADSET)
    } catch (error: Throwable) {
      Timber.e(error)
    }
  }

  /**
   * Route codes used only between getCurrentAudioRoute and configureDeviceForCall.
   */
  companion object {
    private const val AUDIO_ROUTE_EARPIECE: Int = 0
    private const val AUDIO_ROUTE_SPEAKER: Int = 1
    private const val AUDIO_ROUTE_BLUETOOTH: Int = 2
  }
}
