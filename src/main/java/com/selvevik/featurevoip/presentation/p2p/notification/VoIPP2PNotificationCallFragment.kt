/*
 * Shows a running peer-to-peer call and turns the user's taps into commands for its view model.
 * The fragment reads a notification extra from its arguments and opens a dependency sub-scope
 * built from it. That scope creates the view model and is closed when the view model is cleared.
 * Each emitted state redraws the avatars, the name, the status text and the speaking and muted
 * indicators. The microphone and speakerphone buttons restyle themselves locally before forwarding
 * their action.
 */
package com.selvevik.featurevoip.presentation.p2p.notification

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selvevik.core.base.BaseVoIPFragment
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.VoIPP2PNotificationActiveCallModule
import com.selvevik.shareui.getString
import com.selvevik.shareui.image.displayer.ImageDisplayerView
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra

import toothpick.Scope
import toothpick.config.Module
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared
import toothpick.ktp.delegate.EagerDelegateProvider

internal class VoIPP2PNotificationCallFragment : BaseVoIPFragment() {

    companion object {

        /**
         * Bundle key under which newInstance stores the extra and createViewModel reads it back.
         */
        private const val VOIP_P2P_NOTIFICATION_EXTRA = "VOIP_P2P_NOTIFICATION_EXTRA"

        /**
         * Use this factory to create the fragment, because createViewModel expects this argument
         * to be present.
         */
        fun newInstance(
            extra: VoIPP2PNotificationExtra
        ) = VoIPP2PNotificationCallFragment().apply {
            arguments = bundleOf(
                VOIP_P2P_NOTIFICATION_EXTRA to extra
            )
        }
    }

    override val resIdLayout: Int = R.layout.fragment_voip

    private val viewModel: VoIPP2PNotificationCallViewModel
            by EagerDelegateProvider(VoIPP2PNotificationCallViewModel::class.java)

    /**
     * Read only by the speakerphone click. It is set in onCreate and cleared in onDestroy.
     */
    private var audioManager: AudioManager? = null

    /**
     * Kept only in this fragment and never synced from VmState. It starts false, so the first tap
     * on the mic sets it to true.
     */
    private var isMicrophoneMuted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The cast to a non-null type throws if the arguments or the extra are missing.
        val voipP2PNotificationExtra: VoIPP2PNotificationExtra = arguments
            ?.getParcelable<VoIPP2PNotificationExtra>(VOIP_P2P_NOTIFICATION_EXTRA) as VoIPP2PNotificationExtra

        val modules = arrayOf<Module>(
            VoIPP2PNotificationActiveCallModule(voipP2PNotificationExtra)
        )

        // The sub-scope installs the module built from the extra. It then binds a view model
        // factory that resolves instances from the same scope and closes that scope when the view
        // model is cleared. The final inject fills the viewModel delegate from it.
        activity.baseScope()
            .openSubScope("VOIP_SCOPE_MODULE", Scope.ScopeConfig {

                val scope = it.installModules(*modules)

                ViewModelUtil.installViewModelBinding(
                    scope,
                    this@VoIPP2PNotificationCallFragment,
                    VoIPP2PNotificationCallViewModel::class.java,
                    object : ViewModelProvider.Factory {
                        // Any requested view model class is taken straight from the scope, so the
                        // module must provide it.
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            scope.getInstance(modelClass)
                    }
                )

                scope.closeOnViewModelCleared(
                    this@VoIPP2PNotificationCallFragment
                )
            })
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {

        // The state is observed with the view lifecycle owner, so updates stop when the view is
        // destroyed.
        viewModel.observeState(viewLifecycleOwner) { state ->
            requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallFromImage).setImage(
                state.call.initiatorUser.image
            )
            requireView().findViewById<ImageDisplayerView>(R.id.ivVoIPCallToImage).setImage(
                state.call.opponentUser.image
            )
            requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallUserName).text =
                state.call.initiatorUser.fullName
            requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallStatus).text =
                getString(state.call.status)

            // The speaking checks run before the muted checks, so a muted flag wins. For example,
            // if the opponent is both speaking and muted, the active background is set here and
            // then cleared below, and the mute icon ends up visible.
            if (state.call.metadata.opponentIsSpeaking) {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView).background =
                    null
            }

            if (state.call.metadata.initiatorIsSpeaking) {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_active_voip)
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView).background =
                    null
            }

            // This block also hides the mute icon when the user is not muted, overriding nothing
            // set above. The speaking branch only ever hides the icon.
            if (state.call.metadata.opponentIsMuted) {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallToImageActiveView).background =
                    null
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute).visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallToMute).visibility = View.GONE
            }
            if (state.call.metadata.initiatorIsMuted) {
                requireView().findViewById<FrameLayout>(R.id.ivVoIPCallFromImageActiveView).background =
                    null
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute).visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.ivVoIPCallFromMute).visibility = View.GONE
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The hide button is not offered on this screen.
        requireView().findViewById<AppCompatImageView>(R.id.ivHideVoIPCall).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(R.id.ivVolume)
            .setOnClickListener {
                // The click is ignored while audioManager is null, which is the case after
                // onDestroy.
                val isSpeakerphoneOn = audioManager?.isSpeakerphoneOn ?: return@setOnClickListener

                // The styling uses the speakerphone state as it is before the action is forwarded.
                // For example, if the speakerphone is on, the icon becomes ic_volume on
                // darkMiscBasic15. Whether the state actually changes is left to the view model.
                val viewIconRes = if (isSpeakerphoneOn) {
                    R.drawable.ic_volume
                } else {
                    R.drawable.ic_volume_stroke_40
                }

                val viewIconBackgroundColorRes = if (isSpeakerphoneOn) {
                    R.color.darkMiscBasic15
                } else {
                    R.color.darkMiscWhite
                }

                requireView().findViewById<AppCompatImageView>(R.id.ivVolume)
                    .backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    viewIconBackgroundColorRes
                )
                requireView().findViewById<AppCompatImageView>(R.id.ivVolume)
                    .setImageResource(viewIconRes)

                viewModel.forward(VmAction.VoIPSpeakerphoneCall)
            }

        requireView().findViewById<AppCompatImageView>(R.id.ivMic)
            .setOnClickListener {
                // The flag is flipped first, and the icon is chosen from the new value. For
                // example, when it goes from false to true, the icon becomes ic_ic_mic_40 on
                // darkMiscWhite.
                this.isMicrophoneMuted = isMicrophoneMuted.not()

                val viewIconRes = if (isMicrophoneMuted) {
                    R.drawable.ic_ic_mic_40
                } else {
                    R.drawable.ic_mic
                }

                val viewIconBackgroundColorRes = if (isMicrophoneMuted) {
                    R.color.darkMiscWhite
                } else {
                    R.color.darkMiscBasic15
                }

                requireView().findViewById<AppCompatImageView>(R.id.ivMic)
                    .backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    viewIconBackgroundColorRes
                )
                requireView().findViewById<AppCompatImageView>(R.id.ivMic)
                    .setImageResource(viewIconRes)

                viewModel.forward(VmAction.VoIPMuteCall)
            }

        // This button and the back press both send the same close action.
        requireView().findViewById<AppCompatImageView>(R.id.ivEndCall).setOnClickListener {
            viewModel.forward(VmAction.VoIPCloseCall)
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        // No navigation icon is shown, so the call is left through the end-call button or a back
        // press.
        updateToolbarState(
            ToolbarState.Standard(navigationIcon = null)
        )
    }

    override fun onBackPressed(): Boolean {
        // The back press is routed into the view model as an end-call request.
        viewModel.forward(VmAction.VoIPCloseCall)
        return false
    }

    override fun onDestroy() {
        // Cleared with the fragment, not its view, as it is assigned only in onCreate.
        audioManager = null
        super.onDestroy()
    }
}
