/*
 * Builds, for each pairing of a file with a forward header, a link, a caption or a reply quote,
 * the setup object that a holder of that message kind is configured with. Most functions wrap a
 * MessageDeps in a MessageSetup whose type argument names the UI model it serves. Parts left out
 * of MessageDeps fall to whatever MessageDeps yields when they are not passed. A few functions
 * return dedicated binder or setup classes instead, and pass their arguments by position, so the
 * order must track those constructors. Own (my) kinds never take an avatar or user name view
 * model, and they take stackRules last rather than right after the avatar view model.
 */
package com.selvevik.featuremessages.ui.combination.file

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.MessageSetup
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel

/* The holder setups that the delegates of this package take, each with its parts' view models. */

internal fun fileForwardMessageHandler(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<FileForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, forwardViewModel = forwardViewModel))

/**
 * Own forwarded file. Beyond stack rules and the message view model, only the lifecycle and the
 * file and forward view models reach MessageDeps. No deviceUtil, avatar, user name or text view
 * model is passed.
 */
internal fun myFileForwardMessageHandler(messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyFileForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, forwardViewModel = forwardViewModel))

/**
 * Another member's file with a link. deviceUtil joins the text and link view models, along with
 * the avatar and user name view models. Because every part but the first two goes in by name, the
 * parameter order here does not affect MessageDeps.
 */
internal fun fileLinkMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel) =
    MessageSetup<FileLinkMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel))

/**
 * Own counterpart of the setup above: the same parts, minus the avatar and user name view models.
 */
internal fun myFileLinkMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, stackRules: StackRules) =
    MessageSetup<MyFileLinkMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel))

/**
 * Adds forwardViewModel to the file-with-link set, for ten parts in all, which is as many as any
 * setup in this file.
 */
internal fun fileLinkForwardMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<FileLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * Own forwarded file with a link has eight parts. stackRules is the last parameter, yet it is
 * still handed to MessageDeps first, by position.
 */
internal fun myFileLinkForwardMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyFileLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * Returns a FileLinkReplyMessageBinder instead of a MessageSetup, and because the body is an
 * expression, that class is this function's return type. All ten arguments go by position, in
 * exactly this order, which must follow that constructor's parameter list.
 */
internal fun fileLinkReplyMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel) =
    FileLinkReplyMessageBinder(deviceUtil, messageViewModel, avatarViewModel, stackRules, userNameViewModel, lifecycle, fileViewModel, messageTextViewModel, linkViewModel, replyViewModel)

/**
 * Own file with a link and a reply quote still goes through a generic MessageSetup, unlike the
 * other member's variant above.
 */
internal fun myFileLinkReplyMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyFileLinkReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, replyViewModel = replyViewModel))

/**
 * Another member's file reply takes no deviceUtil and no text or link view model. It takes only
 * the file and reply parts, with the avatar and user name view models.
 */
internal fun fileReplyMessageHandler(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<FileReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, replyViewModel = replyViewModel))

/**
 * Own file reply has five parts, the fewest of any reply setup here.
 */
internal fun myFileReplyMessageHandler(messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyFileReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, replyViewModel = replyViewModel))

/**
 * Another member's captioned file builds a FileTextMessageBinder by position. Here
 * messageTextViewModel comes before lifecycle and fileViewModel, an order that the constructor
 * must share.
 */
internal fun fileTextMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel) =
    FileTextMessageBinder(deviceUtil, messageViewModel, avatarViewModel, stackRules, userNameViewModel, messageTextViewModel, lifecycle, fileViewModel)

/**
 * Own captioned file returns MyFileTextMessageSetup. Its constructor receives stackRules last,
 * matching this function's own parameter order.
 */
internal fun myFileTextMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, stackRules: StackRules) =
    MyFileTextMessageSetup(deviceUtil, messageViewModel, lifecycle, fileViewModel, messageTextViewModel, stackRules)

/**
 * Returns FileTextForwardMessageBinder, using the same leading eight arguments as the plain
 * captioned binder with forwardViewModel appended.
 */
internal fun fileTextForwardMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, forwardViewModel: ForwardViewModel) =
    FileTextForwardMessageBinder(deviceUtil, messageViewModel, avatarViewModel, stackRules, userNameViewModel, messageTextViewModel, lifecycle, fileViewModel, forwardViewModel)

/**
 * Own forwarded captioned file goes back to a generic MessageSetup keyed on
 * MyFileTextForwardMessageUIModel.
 */
internal fun myFileTextForwardMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyFileTextForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, fileViewModel = fileViewModel, messageTextViewModel = messageTextViewModel, forwardViewModel = forwardViewModel))

/**
 * Another member's captioned reply uses a MessageSetup with nine parts, and no link view model is
 * passed.
 */
internal fun fileTextReplyMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<FileTextReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, lifecycle = lifecycle, fileViewModel = fileViewModel, replyViewModel = replyViewModel))

/**
 * Returns MyFileTextReplyMessageSetup, with the arguments in the function's own order, so
 * replyViewModel comes just before stackRules.
 */
internal fun myFileTextReplyMessageHandler(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, fileViewModel: FileViewModel, messageTextViewModel: MessageTextViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MyFileTextReplyMessageSetup(deviceUtil, messageViewModel, lifecycle, fileViewModel, messageTextViewModel, replyViewModel, stackRules)
