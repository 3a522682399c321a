/*
 * Configures a view holder for a message that combines a file, a link and a reply. The binder is
 * used as a function on a holder: it hides the read status, sets the text size, and then hands the
 * holder its bind, recycle, decoration and offset callbacks. The constructor fields are public
 * vals so that the bind object, which gets this binder as its owner, can reach them.
 */
package com.selvevik.featuremessages.ui.combination.file

import androidx.lifecycle.Lifecycle

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class FileLinkReplyMessageBinder(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val avatarViewModel: AvatarViewModel,
    val stackRules: StackRules,
    val userNameViewModel: UserNameViewModel,
    val lifecycle: Lifecycle,
    val fileViewModel: FileViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val linkViewModel: LinkViewModel,
    val replyViewModel: ReplyViewModel
) : ((AdapterDelegate.ViewHolder<FileLinkReplyMessageUIModel, MessageViewBinding>) -> Unit) {

    override fun invoke(
        holder: AdapterDelegate.ViewHolder<FileLinkReplyMessageUIModel, MessageViewBinding>
    ) {
        holder.binding.vStatus.hideReadStatus()
        holder.binding.vText.setTextSize(deviceUtil.textMessageSize)
        // The bind object gets this binder as its owner, which gives it access to the view models,
        // stack rules and lifecycle held here.
        holder.bind(FileLinkReplyMessageBind(owner = this, holder))
        holder.onViewRecycled(FileLinkReplyMessageRecycle(holder))
        // Decoration uses the item, its adapter position and the position lookup, so that stacking
        // against neighbouring messages follows the same stack rules.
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
        // Offsets compare the item with the one directly above it. For example, the item at
        // position 3 is checked against the one at position 2, so the stack rules can adjust
        // spacing between consecutive messages.
        holder.offsets { item, outRect ->
            setupOffsets(stackRules, outRect, item, holder.getItemByPosition(holder.bindingAdapterPosition - 1))
        }
    }
}
