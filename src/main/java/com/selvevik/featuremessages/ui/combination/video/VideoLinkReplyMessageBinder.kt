/*
 * Binds a video-plus-link message that also quotes another message, using the same flow as the
 * non-reply binder plus a reply block. When the delegate invokes it, it configures the holder once
 * and then registers per-item bind, decoration and offset callbacks. Every bind rewrites each
 * child view and replaces each click listener, so recycled holders carry no state from the
 * previous item. Title visibility, decoration and offsets all use the item at the previous adapter
 * position through stackRules.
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
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners as setupTextListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.featuremessages.ui.component.video.setupListeners as setupVideoListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

internal class VideoLinkReplyMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val avatarViewModel: AvatarViewModel,
    private val stackRules: StackRules,
    private val userNameViewModel: UserNameViewModel,
    private val mediaViewModel: MediaViewModel,
    private val lifecycle: Lifecycle,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel,
    private val replyViewModel: ReplyViewModel
) : (AdapterDelegate.ViewHolder<VideoLinkReplyMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<VideoLinkReplyMessageUIModel, MessageViewBinding>): Unit = with(holder) {
        binding.vStatus.hideReadStatus()
        // The same size is applied again on every bind below, so this call only covers the state
        // before the first bind.
        binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        bind { item ->
            with(binding) {
                vText.setTextSize(deviceUtil.getTextMessageSize())

                // Each listener closes over the item from this bind. Without this reset, a
                // recycled holder would send the old message to the view models.
                root.setOnClickListener { messageViewModel.onMessageClick(item) }

                ivAvatar.setImage(item.avatar)
                ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }

                tvTitle.setVisibility(
                    when {
                        // Peer-to-peer chats never show the sender title. The stacking check on
                        // the line after this one is reached only when this branch does not match.
                        item.isP2PChat -> View.GONE
                        stackRules.isNeedHideTitle(item, getItemByPosition(bindingAdapterPosition - 1)) -> View.GONE
                        else -> View.VISIBLE
                    }
                )
                tvTitle.setUserName(item.senderUserName)
                tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }

                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status)

                // This depends on the preview being a MessageMediaImage; any other type makes the
                // cast throw ClassCastException during bind.
                imPreview.setRatio(MessageImageRatio.computeImageRatio(item.video.preview as MessageMediaImage))
                imPreview.setImage(item.video.preview)
                imPreview.setOnClickListener{ messageViewModel.onMessageClick(item) }

                // The lifecycle is passed in with the video, so the video status view receives it
                // on every bind.
                vVideoStatus.setVideo(item.video, lifecycle)
                vVideoStatus.setupVideoListeners(mediaViewModel)

                vText.setText(item.text)
                // The chat id goes along with the text view model, so text interactions carry the
                // chat they belong to.
                vText.setupTextListeners(messageTextViewModel, item.id.chatId)

                vLink.setLink(item.link)
                vLink.setOnClickListener{ linkViewModel.onLinkClick(item.link) }

                // The reply block is the only view this binder sets beyond the non-reply binder.
                // Its click passes the whole item to the reply view model, not just item.reply.
                vReply.setReply(item.reply)
                vReply.setOnClickListener{ replyViewModel.onReplyClick(item) }
            }
        }
        onViewRecycled {}
        // decorateMessage receives the lookup function and the position so it can compare this
        // message with its neighbours.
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
        // The offsets come from this item and the one at the previous position. The title
        // visibility check uses the same pair, so grouping stays consistent.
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
