package com.selvevik.featurevoip.presentation.p2p.active

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.selvevik.core.base.BaseVoIPFragment
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallTypeUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.session.VoIPP2PCallSessionService
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.getString
import com.selvevik.shareui.image.displayer.ImageDisplayerView
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.utils.bindService
import com.selvevik.shareui.utils.startService
import com.selvevik.shareui.utils.unbindService

import timber.log.Timber

/**
 * Abstract fragment for a VoIP Peer-to-Peer call session.
 *
 * This fragment manages call UI, audio controls (microphone, speaker), service bindings,
 * and updates from the session manager (metadata, status changes, call type).
 * It provides abstract methods for concrete implementations to handle specific data updates.
 */
abstract class VoIPP2PActiveCallFragment : BaseVoIPFragment() {

    /** The layout resource ID for this fragment. */
    override val resIdLayout: Int =
        R.layout.fragment_voip

    /** AudioManager instance to manage speakerphone and other audio routing. */
    private var audioManager: AudioManager? = null

    /** Local state tracking if the user has joined the VoIP call via the service. */
    private var isJoinedToVoIPCall: Boolean = false

    /** Local state for the microphone mute status, reflected in the UI. */
    private var isMicrophoneMuted: Boolean = false

    /** Whether the start intent has been sent; it is sent once. */
    private var isStartSent: Boolean = false

    /** Flag indicating if the fragment is currently bound to the [VoIPP2PCallSessionService]. */
    private var isServiceBound: Boolean = false

    /** Whether bindService was called and unbindService not yet, connected or not. */
    private var isBindRequested: Boolean = false

    /** The binder instance for interacting with the [VoIPP2PCallSessionService]. */
    private var serviceBinder: VoIPP2PCallSessionService.VoIPP2PSessionBinder? = null

    /** The [ServiceConnection] used to bind and unbind to the session service. */
    private val serviceConnection: ServiceConnection =
        object : ServiceConnection {

            override fun onServiceDisconnected(name: ComponentName?) {
                // Android calls this only when the service is lost unexpectedly; the binding stays
                // until onStop releases it.
                isServiceBound = false
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast only holds when the service hands back its own in-process binder; any
                // other binder type throws ClassCastException here.
                serviceBinder = service as VoIPP2PCallSessionService.VoIPP2PSessionBinder
                serviceBinder?.setOnVoIPP2PCallMetadata { metadata ->
                    onUpdateMetadata(metadata = metadata)
                }
                serviceBinder?.setOnStatusVoIPP2POutgoingCall { status ->
                    onUpdateStatus(status = status)
                }
                serviceBinder?.setOnSpeakerphoneVoIPP2PCall {
                    updateSpeakerphoneUi()
                }
                serviceBinder?.setOnVoIPP2PCallType { callType ->
                    requireActivity().runOnUiThread {
                        onUpdateCallType(callType = callType)
                    }
                }

                // The flag turns true only after every listener is registered.
                isServiceBound = true
            }

        }

    /**
     * Abstract method called when the service receives new call metadata (user states).
     * @param metadata The updated metadata data model.
     */
    protected abstract fun onUpdateMetadata(metadata: VoIPP2PMetadataDataModel)

    /**
     * Abstract method called when the service receives a status message.
     * @param status The string resource identifier for the status message.
     */
    protected abstract fun onUpdateStatus(status: StringResources)

    /**
     * Abstract method called when the service receives the call type (Incoming/Outgoing).
     * @param callType The call type data model.
     */
    protected abstract fun onUpdateCallType(callType: VoIPP2PCallTypeDataModel)

    /**
     * Initializes the [AudioManager] instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system AudioManager is read by updateSpeakerphoneUi to reflect speakerphone routing.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Binds to the session service if not already bound.
     */
    override fun onStart() {
        super.onStart()

        // Binding is asynchronous, so the request is tracked apart from the delivered connection.
        if (isBindRequested.not()) {
            isBindRequested = true
            bindService(
                intent = VoIPP2PCallSessionService.getSessionIntent(context = this.requireContext()),
                serviceConnection = serviceConnection,
                flags = Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Sets up the initial UI state and click listeners for the call controls.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // The buttons are drawn from the current audio routing and the local mute flag before any
        // service callback arrives.
        updateSpeakerphoneUi()
        updateMicrophoneUi()

        requireView().findViewById<AppCompatImageView>(R.id.ivVolume).setOnClickListener {
            // The icon is not changed here. It refreshes when the service fires the speakerphone
            // callback, which reads the real audio routing.
            startService(VoIPP2PCallSessionService.getSpeakerphoneVoIPP2PSession(context = this.requireContext()))
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivMic).setOnClickListener {
            // The intent carries no mute value, so the service flips its own state. This local
            // copy is only toggled here and redrawn by updateMicrophoneUi on the next setup.
            isMicrophoneMuted = isMicrophoneMuted.not()
            startService(VoIPP2PCallSessionService.getMicrophoneMuteStateIntent(context = this.requireContext()))
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivEndCall).setOnClickListener {
            startService(VoIPP2PCallSessionService.getStopVoIPP2PSession(context = this.requireContext()))
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivHideVoIPCall).setOnClickListener {
            startService(VoIPP2PCallSessionService.getHideVoIPP2PSession(context = this.requireContext()))
        }
    }

    /**
     * Sets the standard toolbar state for the call screen.
     */
    override fun updateToolbar(savedInstanceState: Bundle?) {
        // The standard toolbar is kept hidden on the call screen.
        updateToolbarState(toolbarState = ToolbarState.Standard(toolBarVisibility = false))
    }

    /**
     * Stops the P2P session when back is pressed.
     */
    override fun onBackPressed(): Boolean {
        // The stop request is sent before false is returned to BaseVoIPFragment.
        startService(VoIPP2PCallSessionService.getStopVoIPP2PSession(context = this.requireContext()))
        return false
    }

    /**
     * Clears all listeners and resources on the bound service and unbinds from it when the fragment stops.
     */
    override fun onStop() {
        // A binding whose connection has not arrived yet is released as well.
        if (isBindRequested) {
            // The flags are cleared first, so a repeated onStop does nothing.
            isBindRequested = false
            isServiceBound = false
            isJoinedToVoIPCall = false

            // The listeners are removed before unbinding, so the service stops calling into this
            // fragment while it is stopped.
            serviceBinder?.clearVoIPP2PCallMetadata()
            Timber.d("voip:[P2P] <ACTIVE> clear metadata listener")
            serviceBinder?.clearStatusVoIPP2POutgoingCall()
            Timber.d("voip:[P2P] <ACTIVE> clear status listener")
            serviceBinder?.clearSpeakerphoneVoIPP2PCall()
            Timber.d("voip:[P2P] <ACTIVE> clear speakerphone listener")
            serviceBinder?.clearVoIPP2PCallType()
            Timber.d("voip:[P2P] <ACTIVE> clear joined voip p2p listener")

            // unbindService does not trigger onServiceDisconnected, which is why the flag is reset
            // by hand above.
            unbindService(serviceConnection)
            Timber.d("voip:[P2P] <ACTIVE> unbind from service")
            serviceBinder = null
            Timber.d("voip:[P2P] <ACTIVE> clear service binder")
        }

        super.onStop()
    }

    /**
     * Clears the audio manager reference when the fragment is destroyed; a view made again from
     * the back stack keeps it, as onCreate does not run again.
     */
    override fun onDestroy() {
        audioManager = null

        super.onDestroy()
    }

    /**
     * Updates the UI based on the initial [VoIPP2PCallUIModel] data.
     * This method dispatches the setup based on whether the call is incoming or outgoing.
     * @param call The calculated and formatted call UI model.
     */
    protected fun setUpVoIPP2PCall(call: VoIPP2PCallUIModel) {
        when (call.type) {
            VoIPP2PCallTypeUIModel.INCOMING -> setUpIncomingVoIPP2PCall(call = call)
            // Any other call type leaves the views as they are.
            VoIPP2PCallTypeUIModel.OUTGOING -> setUpOutgoingVoIPP2PCall(call = call)
            else -> { /* IGNORE */
            }
        }
    }

    /**
     * Sets up the UI for an incoming call, focusing on the caller's information and active status.
     *
     * @param call The call UI model.
     */
    private fun setUpIncomingVoIPP2PCall(call: VoIPP2PCallUIModel) {
        // NOTE: Near on Callee, far on Caller

        requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallFromImage)
            .setImage(image = call.opponentUser.image)
        // The near (From) avatar shows the local user and the far (To) avatar shows the other
        // party, so the roles swap between incoming and outgoing.
        requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallToImage)
            .setImage(image = call.initiatorUser.image)

        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallUserName)
            .text = call.initiatorUser.fullName
        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallStatus)
            .text = getString(call.status)

        // On an incoming call the local user is the opponent, so the mic button mirrors the
        // opponent's mute flag.
        isMicrophoneMuted = call.metadata.opponentIsMuted
        updateMicrophoneUi()

        if (call.metadata.initiatorIsSpeaking) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background = null
        }
        // This check runs after the speaking check, so muted wins. For example, speaking=true and
        // muted=true clear the highlight and show the mute icon.
        if (call.metadata.initiatorIsMuted) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background = null
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.GONE
        }

        if (call.metadata.opponentIsSpeaking) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background = null
        }
        if (call.metadata.opponentIsMuted) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background = null
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.GONE
        }
    }

    /**
     * Sets up the UI for an outgoing call.
     *
     * @param call The call UI model.
     */
    private fun setUpOutgoingVoIPP2PCall(call: VoIPP2PCallUIModel) {
        // NOTE: Near on Caller, far on Callee

        requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallFromImage)
            .setImage(image = call.initiatorUser.image)
        requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallToImage)
            .setImage(image = call.opponentUser.image)

        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallUserName)
            .text = call.opponentUser.fullName
        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallStatus)
            .text = getString(call.status)

        // On an outgoing call the local user is the initiator, so the mic button mirrors the
        // initiator's mute flag.
        isMicrophoneMuted = call.metadata.initiatorIsMuted
        updateMicrophoneUi()

        if (call.metadata.initiatorIsSpeaking) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background = null
        }
        if (call.metadata.initiatorIsMuted) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView)
                .background = null
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute)
                .visibility = View.GONE
        }

        if (call.metadata.opponentIsSpeaking) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background = null
        }
        if (call.metadata.opponentIsMuted) {
            requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView)
                .background = null
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute)
                .visibility = View.GONE
        }
    }

    /**
     * Sends an intent to the service to start a new VoIP P2P session.
     *
     * @param chatId The chat ID where the call is initiated.
     * @param opponentId The user ID of the person being called.
     */
    protected fun sendVoIPP2PStartAction(chatId: Long, opponentId: Long) {
        // The start intent goes out once, whether or not the binding is up by then.
        if (isStartSent.not()) {
            isStartSent = true
            startService(
                VoIPP2PCallSessionService.getStartVoIPP2PSession(
                    context = this.requireContext(),
                    chatId = chatId,
                    opponentId = opponentId
                )
            )
        }
    }

    /**
     * Sends an intent to the service to join an existing VoIP P2P session.
     */
    protected fun sendVoIPP2PJoinAction() {
        // As with start, the join intent is sent only while the fragment is not bound.
        if (isServiceBound.not()) {
            startService(VoIPP2PCallSessionService.getJoinVoIPP2PSession(context = this.requireContext()))
        }
    }

    /**
     * Updates the UI for the speakerphone button based on the current [AudioManager] state.
     */
    private fun updateSpeakerphoneUi() {
        // Nothing happens while audioManager is null, which is before onCreate and after
        // onDestroy.
        audioManager?.let { audioManager ->
            val isActive = audioManager.isSpeakerphoneOn
            // The icon and the tint are both derived from isSpeakerphoneOn at the moment of the
            // call. Active uses the stroke icon with a white tint.
            val iconRes = if (isActive) R.drawable.ic_volume_stroke_40 else R.drawable.ic_volume
            val color = if (isActive) R.color.darkMiscWhite else R.color.darkMiscBasic15

            requireView().findViewById<AppCompatImageView>(R.id.ivVolume)
                .backgroundTintList = ContextCompat.getColorStateList(requireContext(), color)
            requireView().findViewById<AppCompatImageView>(R.id.ivVolume)
                .setImageResource(iconRes)
        }
    }

    /**
     * Updates the UI for the microphone button based on the local [isMicrophoneMuted] state.
     */
    private fun updateMicrophoneUi() {
        // A muted mic uses the same white tint as an active speakerphone.
        val iconRes = if (isMicrophoneMuted) R.drawable.ic_ic_mic_40 else R.drawable.ic_mic
        val color = if (isMicrophoneMuted) R.color.darkMiscWhite else R.color.darkMiscBasic15

        requireView().findViewById<AppCompatImageView>(R.id.ivMic).backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), color)
        requireView().findViewById<AppCompatImageView>(R.id.ivMic).setImageResource(iconRes)
    }

}
