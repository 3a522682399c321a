/*
 * Shows a chat's preview screen and forwards the user's actions to ChatPreviewViewModel.
 * createViewModel opens a per-chat injection scope from the chat id argument and injects the view
 * model. setupObservable renders chat data and shows errors or messages as toasts. initViews wires
 * the buttons and the notification switch to VmAction values. showChat brings every view in line
 * with the latest ChatUiModel, including which optional rows are visible.
 */
package com.selvevik.featureChatPreview.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureChatPreview.ChatPreviewModule
import com.selvevik.featureChatPreview.R
import com.selvevik.featureChatPreview.presentation.model.ChatImageUiModel
import com.selvevik.featureChatPreview.presentation.model.ChatUiModel
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.getString
import com.selvevik.shareui.image.displayer.ImageDisplayerView
import com.selvevik.shareui.setOnCheckedChangeStateListener
import com.selvevik.shareui.toolbar.ToolbarState

import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class ChatPreviewFragment : BaseMvvmFragment(), View.OnClickListener {

    override val resIdLayout: Int = R.layout.fragment_chat_preview
    /**
     * Filled by the inject(this) call in createViewModel, which must run before viewModel is read.
     */
    private val viewModel: ChatPreviewViewModel by EagerDelegateProvider(ChatPreviewViewModel::class.java)

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Throws if the fragment has no arguments bundle, as when it was not built through
        // newInstance. A bundle without ARG_ID yields 0.
        val id = arguments!!.getLong(ARG_ID)
        // Opens the view model sub scope of this chat with the chat module and injects this fragment
        baseActivity.baseScope()
            .openSubScope("chat_preview_view_model_scope_$id") { scope ->
                scope.installModules(ChatPreviewModule(id)).closeOnViewModelCleared(this)
            }
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Only ChatPreviewData is rendered here. Other states are ignored, and errors arrive
        // through the separate stream below.
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                is VmState.ChatPreviewData -> {
                    showAvatar(it.image)
                    showChat(it.uiModel)
                }
                else -> {}
            }
        }


        // Both errors and plain messages are shown as toasts. Any other state on this stream is
        // ignored.
        viewModel.observeErrorState(viewLifecycleOwner) {
            when (it) {
                is VmState.Error -> {
                    showToast(it.error)
                }

                is VmState.Message -> {
                    showToast(it.message)
                }

                else -> {}
            }
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard())
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().apply {
            val btnAttachments: MaterialButton = findViewById(R.id.btnAttachments)
            val llParticipants: LinearLayout = findViewById(R.id.llParticipants)
            val tvSettings: AppCompatTextView = findViewById(R.id.tvSettings)
            val tvLeave: AppCompatTextView = findViewById(R.id.tvLeave)
            val tvDelete: AppCompatTextView = findViewById(R.id.tvDelete)
            val llPinnedMessages: LinearLayout = findViewById(R.id.llPinnedMessages)
            val btnCopyChannelLink: MaterialButton = findViewById(R.id.btnCopyChannelLink)
            // Registers this fragment as the click listener for these views, so each click reaches
            // onClick and is dispatched by view id.
            clickableViews(
                this@ChatPreviewFragment,
                btnAttachments,
                llParticipants,
                tvSettings,
                tvLeave,
                tvDelete,
                llPinnedMessages,
                btnCopyChannelLink
            )

            val tvNotification: SwitchCompat = findViewById(R.id.tvNotification)
            tvNotification.setOnCheckedChangeStateListener { fromUser, isChecked ->
                if (fromUser) {
                    viewModel.forward(VmAction.ChangeNotification(isChecked))
                }
            }
        }
    }

    private fun showAvatar(chat: ChatImageUiModel) {
        requireView().findViewById<ImageDisplayerView>(R.id.ivChatPreviewImage)
            .setImage(chat.image)
        requireView().findViewById<AppCompatTextView>(R.id.tvChatPreviewTitle).text = chat.name
    }

    /**
     * Called on every ChatPreviewData emission, so each view is set from the model each time
     * rather than changed step by step.
     */
    private fun showChat(chat: ChatUiModel) {
        requireView().findViewById<AppCompatTextView>(R.id.tvChatPreviewSubtitle).text =
            getString(chat.visibility)
        // A null or empty description hides its view. Any other text shows it.
        requireView().findViewById<AppCompatTextView>(R.id.tvChatPreviewDescription).visibility =
            if (chat.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvChatPreviewDescription).text =
            chat.description
        // The pinned messages row shows only for a positive count. For example, 0 hides it, and 3
        // shows it with the text "3".
        requireView().findViewById<LinearLayout>(R.id.llPinnedMessages).visibility =
            if (chat.pinnedMessageCount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvPinnedMessageCount).text =
            chat.pinnedMessageCount.toString()
        requireView().findViewById<AppCompatTextView>(R.id.tvMembers).text =
            chat.members.toString()

        // The divider and the switch share the same visibility flag, so they appear and disappear
        // together.
        requireView().findViewById<View>(R.id.vNotificationDivider).visibility =
            if (chat.showNotificationSetting) View.VISIBLE else View.GONE
        requireView().findViewById<SwitchCompat>(R.id.tvNotification).visibility =
            if (chat.showNotificationSetting) View.VISIBLE else View.GONE

        // The switch is written only when its state differs from the model, which avoids touching
        // it on emissions that do not change the setting.
        if (requireView().findViewById<SwitchCompat>(R.id.tvNotification).isChecked != chat.notificationEnabled) {
            requireView().findViewById<SwitchCompat>(R.id.tvNotification).isChecked =
                chat.notificationEnabled
            // Skips the switch's toggle animation so that it shows the model's state at once.
            requireView().findViewById<SwitchCompat>(R.id.tvNotification)
                .jumpDrawablesToCurrentState()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvLeave).visibility =
            if (chat.leaveEnabled) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvLeave).text =
            getString(chat.leave)
        // The settings entry is visible only when the chat can be edited.
        requireView().findViewById<AppCompatTextView>(R.id.tvSettings)
            ?.isVisible = chat.editEnabled
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing. Each listed id maps to exactly one
        // action.
        when (v?.id) {
            R.id.btnAttachments -> {
                viewModel.forward(VmAction.OpenAttachments)
            }
            R.id.llParticipants -> {
                viewModel.forward(VmAction.OpenParticipants)
            }
            R.id.tvSettings -> {
                viewModel.forward(VmAction.EditChat)
            }
            R.id.tvLeave -> {
                viewModel.forward(VmAction.LeaveChat)
            }
            R.id.tvDelete -> {
                viewModel.forward(VmAction.DeleteChat)
            }
            R.id.llPinnedMessages -> {
                viewModel.forward(VmAction.PinnedMessage)
            }
            R.id.btnCopyChannelLink -> {
                viewModel.forward(VmAction.CopyChannelLink)
            }
        }
    }

    companion object {
        private const val ARG_ID = "ARG_ID"

        /**
         * Stores chatId under ARG_ID, which createViewModel reads to open this chat's scope.
         */
        fun newInstance(chatId: Long): ChatPreviewFragment {
            val fragment = ChatPreviewFragment()
            fragment.arguments = bundleOf(ARG_ID to chatId)
            return fragment
        }
    }

}
