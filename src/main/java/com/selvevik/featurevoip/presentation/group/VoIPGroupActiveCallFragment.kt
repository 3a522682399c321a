/*
 * Shows an active group voice call and keeps this screen connected to the group call session
 * service while it is visible. From onStart to onStop the fragment is bound to the service.
 * Through callbacks set on the binder it receives the join status, call metadata and speakerphone
 * changes. Speaker taps go to the service as intents, while mute, leave, hide, status and metadata
 * go to abstract hooks that subclasses implement. Subclasses push state through updateUIByState
 * and start or join a call with the send*Action methods, which look at the binding flags kept
 * here.
 */
package com.selvevik.featurevoip.presentation.group

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.core.base.BaseVoIPFragment
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupUserUIModel
import com.selvevik.featurevoip.session.VoIPGroupCallSessionService
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.getString
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.utils.bindService
import com.selvevik.shareui.utils.startService
import com.selvevik.shareui.utils.unbindService
import kotlinx.android.synthetic.main.fragment_group_voip.*
import kotlinx.android.synthetic.main.item_group_participant.*
import timber.log.Timber

abstract class VoIPGroupActiveCallFragment : BaseVoIPFragment() {

    override val resIdLayout: Int = R.layout.fragment_group_voip

    /**
     * Set in onServiceConnected and nulled in onStop. Every call on it is null-safe, so calls made
     * before the connection arrives are skipped.
     */
    private var serviceBinder: VoIPGroupCallSessionService.VoIPGroupSessionBinder? = null
    /**
     * True only from onServiceConnected until onServiceDisconnected or onStop.
     * sendJoinGroupCallAction reads it.
     */
    private var isServiceBound: Boolean = false
    // Whether bindService was called and unbindService not yet, connected or not.
    private var isBindRequested: Boolean = false
    /**
     * Nothing in this class resets it, so each fragment instance sends at most one start request,
     * even across repeated stop and start cycles.
     */
    private var isStartSent: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the bound flag changes here. serviceBinder and isBindRequested stay set, so
            // onStop still clears the listeners and unbinds.
            isServiceBound = false
        }

        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            // The target type is non-null, so a null binder or a binder of another class makes
            // this cast throw.
            serviceBinder = service as VoIPGroupCallSessionService.VoIPGroupSessionBinder
            // Each listener sends one service event to this fragment. The speakerphone event
            // carries no value, so the UI reads the state again from AudioManager.
            serviceBinder?.setOnStatusVoIPGroupJoinedCall {
                onStatusVoIPGroupJoinedCall(it)
            }
            serviceBinder?.setOnUpdateMetadataVoIPGroupCall {
                onUpdateMetadataVoIPGroupCall(it)
            }
            serviceBinder?.setOnSpeakerphoneVoIPGroupCall {
                updateSpeakerphoneUi()
            }
            // Set only after all three listeners are registered.
            isServiceBound = true
        }
    }

    private var audioManager: AudioManager? = null
    private var isMicrophoneMuted: Boolean = false

    /**
     * Created once per fragment, so it lives longer than the view. It is detached in onDestroyView
     * and attached again in initViews.
     */
    private val adapter: BaseAdapter<DisplayableItem> =
        BaseAdapter(DefaultDiffUtilEquals(), participantsDelegate())

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once per fragment instance and released in onDestroy.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Stops a second bindService call if onStart runs again before onStop has cleared the
        // flag.
        if (!isBindRequested) {
            isBindRequested = true
            bindService(
                VoIPGroupCallSessionService.getSessionIntent(requireContext()),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The first icons show the AudioManager speaker state and the mute flag held so far,
        // before any call state arrives.
        updateSpeakerphoneUi()
        updateMicrophoneUi()
        rvVoIPParticipants.adapter = adapter
        ivGroupVolume.setOnClickListener {
            // The toggle goes through the service. The icon changes only when the service fires
            // the speakerphone callback, which needs a live binding.
            startService(
                VoIPGroupCallSessionService.getSpeakerphoneVoIPGroupSession(requireContext())
            )
        }
        ivGroupMic.setOnClickListener {
            // The flag flips before the hook runs, but the icon is not redrawn here. The next
            // updateUIByState redraws it and may overwrite the flag from the participant model.
            isMicrophoneMuted = !isMicrophoneMuted
            onMuteVoIPGroupCall()
        }
        ivGroupLeftCall.setOnClickListener {
            onLeaveVoIPGroupCall()
        }
        ivHideVoIPGroupCall.setOnClickListener {
            onHideVoIPGroupCall()
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(
            ToolbarState.Standard(
                toolBarVisibility = false
            )
        )
    }

    protected abstract fun onLeaveVoIPGroupCall()

    protected abstract fun onHideVoIPGroupCall()

    protected abstract fun onMuteVoIPGroupCall()

    protected abstract fun onStatusVoIPGroupJoinedCall(status: StringResources)

    protected abstract fun onUpdateMetadataVoIPGroupCall(metadata: VoIPGroupCallMetadataDataModel)

    @CallSuper
    override fun onBackPressed(): Boolean {
        // Every back press runs the leave hook before returning false.
        onLeaveVoIPGroupCall()
        return false
    }

    @CallSuper
    override fun onStop() {
        // Listeners are cleared before unbinding so the service stops calling into views that may
        // no longer be valid. The flags are reset first so the send*Action methods can start the
        // service again; a binding whose connection has not arrived yet is released as well.
        if (isBindRequested) {
            isBindRequested = false
            isServiceBound = false
            serviceBinder?.clearStatusVoIPGroupJoinedCall()
            Timber.d("voip:[GROUP] clear status listener")
            serviceBinder?.clearUpdateMetadataVoIPGroupCall()
            Timber.d("voip:[GROUP] clear metadata listener")
            serviceBinder?.clearSpeakerphoneVoIPGroupCall()
            Timber.d("voip:[GROUP] clear speakerphone listener")
            unbindService(serviceConnection)
            Timber.d("voip:[GROUP] unbind from service")
            serviceBinder = null
            Timber.d("voip:[GROUP] clear service binder")
        }
        super.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        // Drops the view's reference to the adapter that outlives it, so the old RecyclerView is
        // not kept while the fragment is alive.
        rvVoIPParticipants.adapter = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onDestroy() {
        // After this, updateSpeakerphoneUi does nothing.
        audioManager = null
        super.onDestroy()
    }

    protected fun updateUIByState(call: VoIPGroupCallStateUIModel) {
        ivVoIPChannelImage.setImage(call.group.groupImage)
        tvVoIPChannelName.text = call.group.groupName
        tvVoIPChannelStatusTimer.text = getString(call.status)

        // Example: participants [A(isConnectedUser=false), B(isConnectedUser=true, isMuted=true)]
        // make the flag true and show the muted icon with white tint. With no connected user in
        // the list, the local flag is kept.
        val currentUserModel = call.participants.find { it.isConnectedUser }
        if (currentUserModel != null) {
            isMicrophoneMuted = currentUserModel.isMuted
        }
        updateMicrophoneUi()

        adapter.setItems(call.participants)
        rvVoIPParticipants.visibility = View.VISIBLE
        // The count is the full list size, including the current user. Three participants pass "3"
        // as the format argument.
        tvVoIPParticipantsCount.text =
            getString(R.string.voip_joined_to_call, call.participants.size.toString())
        tvVoIPParticipantsCount.visibility = View.VISIBLE
    }

    protected fun sendStartGroupCallAction(channelId: Long) {
        // The start request is sent once, whether or not the binding is up by then.
        if (!isStartSent) {
            isStartSent = true
            startService(
                VoIPGroupCallSessionService.getStartVoIPGroupSession(
                    context = requireContext(),
                    chatId = channelId
                )
            )
        }
    }

    protected fun sendJoinGroupCallAction(callId: Long) {
        // No join request is sent while bound.
        if (!isServiceBound) {
            startService(
                VoIPGroupCallSessionService.getJoinVoIPGroupSession(
                    context = requireContext(),
                    callId = callId
                )
            )
        }
    }

    private fun updateSpeakerphoneUi() {
        // The icon follows the real AudioManager state, not a local flag. After onDestroy nulls
        // audioManager, this does nothing.
        audioManager?.let { manager ->
            val isSpeakerOn = manager.isSpeakerphoneOn
            // Speaker on gives the stroke icon on darkMiscWhite. Speaker off gives ic_volume on
            // darkMiscBasic15.
            val iconResId = if (isSpeakerOn) R.drawable.ic_volume_stroke_40 else R.drawable.ic_volume
            val colorResId =
                if (isSpeakerOn) R.color.darkMiscWhite else R.color.darkMiscBasic15
            ivGroupVolume.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), colorResId)
            ivGroupVolume.setImageResource(iconResId)
        }
    }

    private fun updateMicrophoneUi() {
        // Same mapping as the speaker button: the muted state gets the white tint and the 40 icon.
        val iconResId = if (isMicrophoneMuted) R.drawable.ic_ic_mic_40 else R.drawable.ic_mic
        val colorResId =
            if (isMicrophoneMuted) R.color.darkMiscWhite else R.color.darkMiscBasic15
        ivGroupMic.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), colorResId)
        ivGroupMic.setImageResource(iconResId)
    }

    /**
     * Binds each VoIPGroupUserUIModel in the list to an item_group_participant row.
     */
    private fun participantsDelegate() =
        adapterDelegateLayoutContainer<VoIPGroupUserUIModel, DisplayableItem>(
            layout = R.layout.item_group_participant
        ) {
            bind {
                ivVoIPParticipantImage.setImage(item.image)
                tvTitle.text = item.fullName
                // A null job gives empty text and a hidden subtitle. A blank job such as "  " sets
                // the text but still hides it.
                tvSubtitle.text = item.job ?: ""
                tvSubtitle.visibility =
                    if (!item.job.isNullOrBlank()) View.VISIBLE else View.GONE

                // The speaking background is set or cleared on every bind.
                if (item.isSpeaking) {
                    vActiveBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_active_voip)
                } else {
                    // Rows are recycled, so the background must be cleared here. Otherwise a
                    // highlight from an earlier item would stay on a silent participant.
                    vActiveBackground.background = null
                }

                // Muted icon keeps its space in the layout when hidden
                ivMuted.visibility = if (!item.isMuted) View.INVISIBLE else View.VISIBLE
            }
        }
}
