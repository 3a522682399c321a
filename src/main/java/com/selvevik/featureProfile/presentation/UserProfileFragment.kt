/*
 * Bottom-sheet dialog that shows one user's profile and turns the user's taps into view-model
 * actions. createViewModel opens a child injection scope, injects the fragment and asks the view
 * model to load the profile for the id in the arguments. setupObservable redraws every view from
 * each state the view model publishes. initViews wires the click listener and the notification
 * switch. onClick maps each tapped view to a VmAction, except close, which the fragment handles
 * itself.
 */
package com.selvevik.featureProfile.presentation

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.selvevik.core.base.BaseBottomMvvmDialogFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.featureProfile.R
import com.selvevik.featureProfile.ProfileModule
import com.selvevik.featureworkspaceemailinvite.WorkspaceEmailInviteModule
import com.selvevik.featureworkspacemember.WorkspaceMembersModule
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.image.displayer.ImagesDisplayerDelegates
import com.selvevik.shareui.setOnCheckedChangeStateListener
import toothpick.Scope
import toothpick.ktp.delegate.inject

class UserProfileFragment : BaseBottomMvvmDialogFragment(), View.OnClickListener {

    override val resIdLayout = R.layout.fragment_user_profile

    /**
     * Filled by the inject(this) call in createViewModel, so it must not be read before that call.
     */
    private val viewModel: ProfileViewModel by inject()

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_FROM_CHANNEL = "key_from_channel"
        private const val KEY_CHANNEL_ID = "key_channel_id"

        // Opens a profile outside a channel, so isFromChannel is false and channelId is stored as
        // 0.
        fun newInstance(userId: Long): UserProfileFragment {
            return newInstance(userId, false, 0)
        }

        fun newInstance(
            userId: Long,
            channelId: Long
        ): UserProfileFragment {
            return newInstance(userId, true, channelId)
        }

        // Both public factories end here, so the arguments bundle always holds all three keys.
        private fun newInstance(
            userId: Long,
            isFromChannel: Boolean,
            channelId: Long
        ): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.arguments = bundleOf(
                KEY_USER_ID to userId,
                KEY_FROM_CHANNEL to isFromChannel,
                KEY_CHANNEL_ID to channelId
            )
            return fragment
        }
    }

    private val imagesDisplayerDelegates = ImagesDisplayerDelegates()

    private var clipboard: ClipboardManager? = null

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Opens a named child of the activity's base scope, installs the data and feature modules
        // the view model depends on, then injects this fragment.
        activity.baseScope()
            .openSubScope(
                "profile_view_model_scope",
                Scope.ScopeConfig { scope ->
                    scope.installModules(
                        UsersDataModule(),
                        ContactsDataModule(),
                        ProfileModule(),
                        WorkspaceEmailInviteModule(),
                        WorkspaceMembersModule()
                    )
                }
            )
            .inject(this)
        // Bundle.getLong returns 0 for a missing key, so userId is null only when the fragment has
        // no arguments at all.
        val userId = arguments?.getLong(KEY_USER_ID)
        if (userId != null) {
            val fromChannel = arguments?.getBoolean(KEY_FROM_CHANNEL) ?: false
            val channelId = arguments?.getLong(KEY_CHANNEL_ID) ?: 0L
            // Asks the view model to load the profile. The resulting state reaches the views
            // through setupObservable.
            val intent = VmAction.OpenUserProfile(
                userId,
                fromChannel,
                channelId
            )
            viewModel.forward(intent)
        }
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Every emission rewrites every view, so each field of the state must hold a complete
        // value, not a change.
        viewModel.observeState(viewLifecycleOwner) {
            val imageViewProfileImage = requireView().findViewById<ImageView>(R.id.ivProfileImage)
            imagesDisplayerDelegates.displayTo(it.image, imageViewProfileImage)
            requireView().findViewById<AppCompatTextView>(R.id.tvProfileTitle).text = it.title
            requireView().findViewById<AppCompatTextView>(R.id.tvProfileSubtitle).apply {
                text = it.subtitle
                // Hidden for null, empty or whitespace-only subtitles.
                visibility = if (it.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            // A count of 0 hides the pinned row, while a count of 3 shows it with the text "3".
            val isVisible = it.pinnedMessageCounter > 0
            requireView().findViewById<LinearLayout>(R.id.llPinnedMessages).apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvPinnedMessageCount).apply {
                text = it.pinnedMessageCounter.toString()
            }
            // A deactivated account shows the notice and hides the text and call buttons.
            requireView().findViewById<TextView>(R.id.tvAccountWasDeactivated).apply {
                visibility = if (it.isDeactivated) View.VISIBLE else View.GONE
            }
            requireView().findViewById<MaterialButton>(R.id.btnOpenChat).apply {
                // Open-chat shows only when the user is both deactivated and joined. A user who is
                // deactivated but not joined gets neither this button nor btnText.
                visibility = if (it.isDeactivated && it.isJoined) View.VISIBLE else View.GONE
            }
            requireView().findViewById<MaterialButton>(R.id.btnText).apply {
                visibility = if (it.isDeactivated) View.GONE else View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.btnVoIPCall).apply {
                visibility = if (it.isDeactivated) View.GONE else View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.btnUserEmail).apply {
                text = it.email
                visibility = if (it.email.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.btnUserPhone).apply {
                text = it.phone
                visibility = if (it.phone.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            requireView().findViewById<SwitchCompat>(R.id.swNotification).apply {
                // Checked means notifications are on, the inverse of muted. Setting it here does
                // not loop back, because the listener in initViews ignores changes the user did
                // not make.
                isChecked = !it.muted
                visibility = if (it.isJoined) View.VISIBLE else View.GONE
            }
            // Switch and divider share the isJoined rule so they appear and disappear together.
            requireView().findViewById<View>(R.id.vDivider1).apply {
                visibility = if (it.isJoined) View.VISIBLE else View.GONE
            }
            requireView().findViewById<MaterialButton>(R.id.btnOptions).apply {
                visibility = if (it.isAvailableAdminActions) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Only the views listed here reach onClick.
        clickableViews(
            this,
            requireView().findViewById(R.id.btnClose),
            requireView().findViewById(R.id.btnOptions),
            requireView().findViewById(R.id.btnText),
            requireView().findViewById(R.id.btnOpenChat),
            requireView().findViewById(R.id.btnUserEmail),
            requireView().findViewById(R.id.btnUserPhone),
            requireView().findViewById(R.id.btnAttachments),
            requireView().findViewById(R.id.btnVoIPCall),
            requireView().findViewById(R.id.llPinnedMessages),
            requireView().findViewById(R.id.btnCopyProfileLink)
        )
        // The fromUser guard stops updates from the state observer from sending a
        // ChangeNotification back to the view model.
        requireView().findViewById<SwitchCompat>(R.id.swNotification)
            .setOnCheckedChangeStateListener { fromUser, isChecked ->
                if (fromUser) {
                    viewModel.forward(VmAction.ChangeNotification(isChecked))
                }
            }
        clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClose -> {
                dismiss()
            }
            R.id.btnOptions -> {
                viewModel.forward(VmAction.OpenOptions)
            }
            R.id.btnOpenChat, R.id.btnText -> {
                viewModel.forward(VmAction.OpenChat)
            }
            R.id.btnUserEmail -> {
                // Email and phone are read back from the button text set by the state observer,
                // not from the state object.
                val email = requireView().findViewById<MaterialButton>(R.id.btnUserEmail).text.toString()
                viewModel.forward(VmAction.EmailAction(email))
            }
            R.id.btnUserPhone -> {
                val phone = requireView().findViewById<MaterialButton>(R.id.btnUserPhone).text.toString()
                // Phone and VoIP actions carry permRequest along with their data.
                viewModel.forward(VmAction.PhoneAction(phone, permRequest))
            }
            R.id.btnAttachments -> {
                viewModel.forward(VmAction.OpenAttachments)
            }
            R.id.btnVoIPCall -> {
                viewModel.forward(VmAction.VoIPCall(permRequest))
            }
            R.id.llPinnedMessages -> {
                viewModel.forward(VmAction.OpenPinnedMessages)
            }
            R.id.btnCopyProfileLink -> {
                viewModel.forward(VmAction.CopyProfileLink)
            }
        }
    }
}
