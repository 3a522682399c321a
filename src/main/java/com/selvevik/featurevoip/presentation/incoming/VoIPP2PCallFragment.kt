/*
 * Base screen for a one-to-one call that subclasses complete by supplying accept, leave and
 * permission-check behaviour. While the fragment is started it vibrates and plays a looping
 * ringtone. Both are created in onStart and torn down in onStop, so each start and stop pair uses
 * a fresh player. initViews wires the two buttons and asks for a permission check. setUpVoIPCall
 * fills the image, name and status from the initiator model.
 */
package com.selvevik.featurevoip.presentation.incoming

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import com.selvevik.core.base.BaseVoIPFragment
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PUserUIModel
import com.selvevik.shareui.toolbar.ToolbarState
import kotlinx.android.synthetic.main.fragment_incoming_call.*

abstract class VoIPP2PCallFragment : BaseVoIPFragment() {

    private var vibrator: Vibrator? = null

    private var mediaPlayer: MediaPlayer? = null

    override val resIdLayout: Int = R.layout.fragment_incoming_call

    override fun onStart() {
        super.onStart()
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        val pattern = longArrayOf(0, 500, 200)
        // From API 26 the VibrationEffect form is used. Older versions take the same pattern and
        // repeat index through the array overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createWaveform(pattern, 0)
            )
        } else {
            vibrator?.vibrate(pattern, 0)
        }
        // Looping is switched on after start, so the ringtone keeps repeating until onStop stops
        // and releases it.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.rington).apply {
            start()
            setVolume(1f, 1f)
            isLooping = true
        }
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.stop()
        // Release frees the player's resources, and clearing the field keeps a released player
        // from being touched again.
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ivCancelCall.setOnClickListener {
            onLeaveVoIPCall()
        }
        ivStartCall.setOnClickListener {
            onStartVoIPCall()
        }
        // Runs each time the views are set up, right after the buttons are wired.
        onCheckVoIPCallPermission()
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(
            toolbarState = ToolbarState.Standard(toolBarVisibility = false)
        )
    }

    // Back press declines the call just as the cancel button does.
    override fun onBackPressed(): Boolean {
        onLeaveVoIPCall()
        return false
    }

    fun setUpVoIPCall(
        initiatorUser: VoIPP2PUserUIModel
    ) {
        ivVoIPCallImage.setImage(image = initiatorUser.image)
        tvVoIPCallName.text = initiatorUser.fullName
        tvVoIPCallStatus.setText(R.string.voip_calling_title)
    }

    protected abstract fun onStartVoIPCall()

    protected abstract fun onLeaveVoIPCall()

    protected abstract fun onCheckVoIPCallPermission()

}
