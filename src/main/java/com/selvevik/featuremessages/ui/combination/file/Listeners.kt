/*
 * Binds file message bubbles and wires their taps through small named classes in place of lambdas.
 * A binder holds the view models for one kind and sets a holder up. Its bind class builds a
 * MessageDeps and calls bindMessage, and each click class closes over an owner and an item and
 * calls one view model when tapped. Another member's kinds reach their view models through their
 * owner, while own kinds take them directly.
 */
package com.selvevik.featuremessages.ui.combination.file

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.OnClick
import com.selvevik.featuremessages.ui.base.delegates.ReleaseOnRecycle
import com.selvevik.featuremessages.ui.base.delegates.bindMessage
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

internal class FileLinkReplyMessageBind(
    private val owner: FileLinkReplyMessageBinder,
    private val holder: ViewHolder<FileLinkReplyMessageUIModel, MessageViewBinding>
) : (FileLinkReplyMessageUIModel) -> Unit {
    /**
     * A new MessageDeps is built from the owner on every bind; no forward or media view model is
     * given, since this kind has neither part.
     */
    override fun invoke(item: FileLinkReplyMessageUIModel) = with(owner) {
        bindMessage(
            MessageDeps(
                stackRules, messageViewModel, lifecycle, deviceUtil, avatarViewModel, userNameViewModel,
                messageTextViewModel, linkViewModel, replyViewModel = replyViewModel, fileViewModel = fileViewModel
            ),
            holder, item
        )
    }
}

/**
 * Adds nothing to ReleaseOnRecycle; the class only gives it a name for this kind.
 */
internal class FileLinkReplyMessageRecycle(holder: ViewHolder<FileLinkReplyMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/**
 * Each click class reads the owner's view model when tapped, not when it is made.
 */
internal class FileTextForwardMessageRootClick(owner: FileTextForwardMessageBinder, item: FileTextForwardMessageUIModel) :
    OnClick({ owner.messageViewModel.onMessageClick(item) })

internal class FileTextForwardMessageAvatarClick(owner: FileTextForwardMessageBinder, item: FileTextForwardMessageUIModel) :
    OnClick({ owner.avatarViewModel.onAvatarClick(item) })

internal class FileTextForwardMessageTitleClick(owner: FileTextForwardMessageBinder, item: FileTextForwardMessageUIModel) :
    OnClick({ owner.userNameViewModel.onUserNameClick(item) })

internal class FileTextForwardMessageForwardClick(owner: FileTextForwardMessageBinder, item: FileTextForwardMessageUIModel) :
    OnClick({ owner.forwardViewModel.onForwardClick(item) })

internal class FileTextForwardMessageRecycle(holder: ViewHolder<FileTextForwardMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/** Sets a holder up for another member's file with a caption; [FileTextMessageBind] shows each message. */
internal class FileTextMessageBinder(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val avatarViewModel: AvatarViewModel,
    val stackRules: StackRules,
    val userNameViewModel: UserNameViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val lifecycle: Lifecycle,
    val fileViewModel: FileViewModel
) : (ViewHolder<FileTextMessageUIModel, MessageViewBinding>) -> Unit {
    // Follows the same steps as MessageSetup for another member's bubble, but with non-null
    // dependencies and named classes for binding and recycling.
    override fun invoke(holder: ViewHolder<FileTextMessageUIModel, MessageViewBinding>) = with(holder) {
        binding.vStatus.hideReadStatus()
        binding.vText.textSize = deviceUtil.textMessageSize
        // The bind class gets this binder as its owner, which is where the click classes below
        // find the view models.
        bind(FileTextMessageBind(this@FileTextMessageBinder, holder))
        onViewRecycled(ReleaseOnRecycle(holder))
        // This kind always belongs to another member, so the overload with avatar and name is
        // used.
        decorate { item ->
            decorateMessage(stackRules, binding.root, binding.ivAvatar, binding.tvTitle, item.isP2PChat, item, bindingAdapterPosition, getItemByPosition)
        }
        offsets { item, outRect -> setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1)) }
    }
}

/**
 * owner.owner goes from the bind object to its binder.
 */
internal class FileTextMessageRootClick(owner: FileTextMessageBind, item: FileTextMessageUIModel) :
    OnClick({ owner.owner.messageViewModel.onMessageClick(item) })

internal class FileTextMessageAvatarClick(owner: FileTextMessageBind, item: FileTextMessageUIModel) :
    OnClick({ owner.owner.avatarViewModel.onAvatarClick(item) })

internal class FileTextMessageTitleClick(owner: FileTextMessageBind, item: FileTextMessageUIModel) :
    OnClick({ owner.owner.userNameViewModel.onUserNameClick(item) })

/**
 * Own messages have no avatar or name, so their click classes take the view model itself rather
 * than an owner.
 */
internal class MyFileTextMessageClickListener(messageViewModel: MessageViewModel, item: MyFileTextMessageUIModel) :
    OnClick({ messageViewModel.onMessageClick(item) })

internal class MyFileTextReplyMessageClickListener(messageViewModel: MessageViewModel, item: MyFileTextReplyMessageUIModel) :
    OnClick({ messageViewModel.onMessageClick(item) })

internal class MyFileTextReplyMessageReplyClickListener(replyViewModel: ReplyViewModel, item: MyFileTextReplyMessageUIModel) :
    OnClick({ replyViewModel.onReplyClick(item) })
