/*
 * Binds a chat message that combines a video preview, text and a link into a recycled message
 * view. The binder is a function object that runs once per holder: it applies the one-time view
 * setup, then hands lambdas to bind, decorate and offsets. The bind lambda fills every child view
 * from the current item and installs click listeners that forward to the matching view model. The
 * decorate and offsets lambdas compare the item with the one before it through stackRules, so
 * grouped messages share avatar, title and spacing decisions.
 */
package com.selvevik.featuremessages.ui.combination.video

import android.view.View

import androidx.lifecycle.Lifecycle

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners as setupTextListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.featuremessages.ui.component.video.setupListeners as setupVideoListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

internal class VideoLinkMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val avatarViewModel: AvatarViewModel,
    private val stackRules: StackRules,
    private val userNameViewModel: UserNameViewModel,
    private val mediaViewModel: MediaViewModel,
    private val lifecycle: Lifecycle,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel
) : (AdapterDelegate.ViewHolder<VideoLinkMessageUIModel, MessageViewBinding>) -> Unit {
    /**
     * The setup here runs once per holder, when the delegate invokes the binder. Each lambda
     * registered below runs later, for whichever item the holder is showing at that moment.
     */
    override fun invoke(holder: AdapterDelegate.ViewHolder<VideoLinkMessageUIModel, MessageViewBinding>): Unit = with(holder) {
        binding.vStatus.hideReadStatus()
        // The size is read again inside bind, so a rebind picks up the current value rather than
        // only the one read when the holder was set up.
        binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        bind { item ->
            with(binding) {
                vText.setTextSize(deviceUtil.getTextMessageSize())

                // Listeners are replaced on every bind so each one captures the current item, and
                // a recycled holder never reports a click for the message it showed before.
                root.setOnClickListener { messageViewModel.onMessageClick(item) }

                ivAvatar.setImage(item.avatar)
                ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }

                tvTitle.setVisibility(
                    when {
                        item.isP2PChat -> View.GONE
                        // This is reached only for group chats, because when stops at the first
                        // matching branch. The previous adapter item lets stackRules hide the
                        // title, for example on a consecutive message in the same group.
                        stackRules.isNeedHideTitle(item, getItemByPosition(bindingAdapterPosition - 1)) -> View.GONE
                        else -> View.VISIBLE
                    }
                )
                tvTitle.setUserName(item.senderUserName)
                tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }

                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status)

                // The preview must be a MessageMediaImage, or the cast throws ClassCastException.
                // The ratio is computed from that image before the image is set.
                imPreview.setRatio(MessageImageRatio.computeImageRatio(item.video.preview as MessageMediaImage))
                imPreview.setImage(item.video.preview)
                // A tap on the preview goes to the same handler as a tap on the whole message.
                imPreview.setOnClickListener{ messageViewModel.onMessageClick(item) }

                vVideoStatus.setVideo(item.video, lifecycle)
                vVideoStatus.setupVideoListeners(mediaViewModel)

                vText.setText(item.text)
                vText.setupTextListeners(messageTextViewModel, item.id.chatId)

                vLink.setLink(item.link)
                vLink.setOnClickListener{ linkViewModel.onLinkClick(item.link) }
            }
        }
        onViewRecycled {}
        // The position and the lookup function are passed through so decorateMessage can inspect
        // neighbouring items itself.
        decorate { item ->
            decorateMessage(
                stackRules = stackRules,
                messageView = binding.root,
                avatarView = binding.ivAvatar,
                userNameView = binding.tvTitle,
                isP2P = item.isP2PChat,
                currentMessage = item,
                position = bindingAdapterPosition,
                getItemByPosition = getItemByPosition
            )
        }
        // The spacing for this item depends on how it relates to the previous item in the adapter.
        offsets { item, outRect ->
            setupOffsets(
                stackRules = stackRules,
                outRect = outRect,
                currentItem = item,
                prevItem = getItemByPosition(bindingAdapterPosition - 1)
            )
        }
    }
}
