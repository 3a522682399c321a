/*
 * Configures a view holder for a message that combines a file, text and a forwarded part. The
 * per-item binding is an inline lambda. It fills the avatar, title, status, text, file and forward
 * views, and it attaches click listener objects that each capture this binder and the current
 * item. Recycling, decoration and offsets are set up on the same holder after binding, and
 * decoration and offsets both look at the neighbouring item through the adapter position.
 */
package com.selvevik.featuremessages.ui.combination.file

import android.view.View

import androidx.lifecycle.Lifecycle

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.file.setupListeners
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * The fields are public because the click listener objects get this binder as their owner and read
 * the view models from it.
 */
internal class FileTextForwardMessageBinder(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val avatarViewModel: AvatarViewModel,
    val stackRules: StackRules,
    val userNameViewModel: UserNameViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val lifecycle: Lifecycle,
    val fileViewModel: FileViewModel,
    val forwardViewModel: ForwardViewModel
) : ((AdapterDelegate.ViewHolder<FileTextForwardMessageUIModel, MessageViewBinding>) -> Unit) {

    override fun invoke(
        holder: AdapterDelegate.ViewHolder<FileTextForwardMessageUIModel, MessageViewBinding>
    ) {
        // These two calls run once per holder setup, not once per bound item. The text size is set
        // again inside the bind lambda for every item.
        holder.binding.vStatus.hideReadStatus()
        holder.binding.vText.setTextSize(deviceUtil.textMessageSize)
        holder.bind { item ->
            holder.binding.apply {
                vText.setTextSize(deviceUtil.textMessageSize)
                // Each listener is a new object that holds the current item. Setting a new
                // listener replaces the old one, so clicks on a reused holder refer to the item
                // bound most recently.
                root.setOnClickListener(FileTextForwardMessageRootClick(owner = this@FileTextForwardMessageBinder, item))
                ivAvatar.setImage(item.avatar)
                ivAvatar.setOnClickListener(FileTextForwardMessageAvatarClick(owner = this@FileTextForwardMessageBinder, item))
                // Group chats show the sender title unless the stack rules hide it under the previous message
                if (item.isP2PChat) {
                    tvTitle.visibility = View.GONE
                } else {
                    // For example, the item at position 5 is checked against the one at position
                    // 4. If the stack rules say to hide the title, it becomes GONE; otherwise it
                    // becomes VISIBLE.
                    tvTitle.visibility =
                        if (!stackRules.isNeedHideTitle(item, holder.getItemByPosition(holder.bindingAdapterPosition - 1))) View.VISIBLE else View.GONE
                }
                tvTitle.setUserName(item.senderUserName)
                tvTitle.setOnClickListener(FileTextForwardMessageTitleClick(owner = this@FileTextForwardMessageBinder, item))
                // Time and status are set on every bind, so a recycled view shows the values of
                // the new item.
                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status)
                vText.setText(item.text)
                // The text listeners are tied to the chat through item.id.chatId.
                vText.setupListeners(messageTextViewModel, item.id.chatId)
                // The file view gets the lifecycle that was passed into the binder, not one taken
                // from the holder.
                vFile.setFile(item.file, lifecycle)
                vFile.setupListeners(fileViewModel)
                vForward.setForward(item.forward)
                vForward.setOnClickListener(FileTextForwardMessageForwardClick(owner = this@FileTextForwardMessageBinder, item))
            }
        }
        // The recycle object is given the holder itself rather than an item.
        holder.onViewRecycled(FileTextForwardMessageRecycle(holder))
        holder.decorate { item ->
            decorateMessage(
                stackRules,
                holder.binding.root,
                holder.binding.ivAvatar,
                holder.binding.tvTitle,
                item.isP2PChat,
                item,
                holder.bindingAdapterPosition,
                holder.getItemByPosition
            )
        }
        // The offsets compare each item with the item at the previous adapter position, so spacing
        // follows the same stack rules used for the title.
        holder.offsets { item, outRect ->
            setupOffsets(stackRules, outRect, item, holder.getItemByPosition(holder.bindingAdapterPosition - 1))
        }
    }
}
