/*
 * Builds the setup that each image message kind's delegate is configured with. Most are a
 * MessageSetup typed on the UI model and filled with a MessageDeps by name. Own kinds with a link,
 * and own captioned kinds, instead return dedicated classes built from positional arguments. For
 * example, the own image with a link and forward header returns the setup that
 * MyImageLinkForwardMessageBinder reads field by field. Other members' kinds pass avatar and user
 * name view models but no lifecycle. Own kinds pass a lifecycle and neither of those two view
 * models.
 */
package com.selvevik.featuremessages.ui.combination.image

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.MessageSetup
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel

/* The holder setups that the delegates of this package take, each with its parts' view models. */

internal fun imageForwardMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<ImageForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, forwardViewModel = forwardViewModel))

/**
 * Neither deviceUtil nor a text view model is passed. The lifecycle and the media and forward view
 * models are.
 */
internal fun myImageForwardMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyImageForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, forwardViewModel = forwardViewModel))

/**
 * Another member's image with a link passes deviceUtil and the text and link view models, together
 * with avatar, user name and mediaViewModel.
 */
internal fun imageLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel) =
    MessageSetup<ImageLinkMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel))

/**
 * Returns MyImageLinkMessageDelegateSetup by position. The MyImageLinkMessage click classes read
 * its messageViewModel, mediaViewModel and linkViewModel.
 */
internal fun myImageLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, stackRules: StackRules) =
    MyImageLinkMessageDelegateSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, stackRules)

/**
 * Nine parts, with forwardViewModel added to the image-with-link set.
 */
internal fun imageLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<ImageLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * Returns the setup that MyImageLinkForwardMessageBinder reads, so the argument order here must
 * follow its constructor.
 */
internal fun myImageLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MyImageLinkForwardMessageDelegateSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, forwardViewModel, stackRules)

/**
 * Same parts as the forwarded setup two above, with replyViewModel in place of forwardViewModel.
 */
internal fun imageLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<ImageLinkReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, replyViewModel = replyViewModel))

/**
 * Returns MyImageLinkReplyMessageDelegateSetup. The MyImageLinkReply click classes use its
 * messageViewModel, mediaViewModel, linkViewModel and replyViewModel.
 */
internal fun myImageLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MyImageLinkReplyMessageDelegateSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, replyViewModel, stackRules)

/**
 * Another member's image reply has six parts, none of them for text.
 */
internal fun imageReplyMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<ImageReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, replyViewModel = replyViewModel))

/**
 * Own image reply has five parts, including a lifecycle but no deviceUtil.
 */
internal fun myImageReplyMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyImageReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, replyViewModel = replyViewModel))

/**
 * messageTextViewModel comes before mediaViewModel among the parameters, but both go by name into
 * MessageDeps, so that order is free.
 */
internal fun imageTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel) =
    MessageSetup<ImageTextMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel))

/**
 * Own captioned image returns ImageTextMessageBlock, with stackRules last.
 */
internal fun myImageTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, stackRules: StackRules) =
    ImageTextMessageBlock(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, stackRules)

internal fun imageTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<ImageTextForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, forwardViewModel = forwardViewModel))

/**
 * Returns ImageTextForwardMessageBlock, with forwardViewModel just before stackRules.
 */
internal fun myImageTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    ImageTextForwardMessageBlock(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, forwardViewModel, stackRules)

/**
 * Nine parts, where replyViewModel takes the place that forwardViewModel has in the setup above.
 */
internal fun imageTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<ImageTextReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, replyViewModel = replyViewModel))

/**
 * Returns ImageTextReplyMessageBlock, whose constructor runs from deviceUtil to stackRules in this
 * exact order. It sets up holders of MyImageTextReplyMessageUIModel.
 */
internal fun myImageTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    ImageTextReplyMessageBlock(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, replyViewModel, stackRules)
