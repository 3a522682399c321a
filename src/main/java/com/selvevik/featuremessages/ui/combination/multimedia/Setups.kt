/*
 * Builds the setup object for each multimedia UI model by bundling the view models it needs into
 * MessageDeps. stackRules and messageViewModel go in by position and every other dependency by
 * name, so anything a function does not pass keeps the default MessageDeps gives it. Incoming
 * variants add avatar and user-name view models, and text variants add DeviceUtil and
 * MessageTextViewModel. Forward, reply or link variants add the matching view model. Several
 * own-message variants return a dedicated class such as MyMultimediaLinkMessageSetup instead of
 * MessageSetup, passing the same values by position.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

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

internal fun multimediaForwardMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, forwardViewModel: ForwardViewModel) =
    MessageSetup<MultimediaForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, forwardViewModel = forwardViewModel))

/**
 * Own forward setup: no AvatarViewModel or UserNameViewModel is passed, so those MessageDeps
 * entries keep their defaults. stackRules comes last here but third in the incoming variant, so
 * callers must follow each signature.
 */
internal fun myMultimediaForwardMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyMultimediaForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, forwardViewModel = forwardViewModel))

/**
 * Incoming captioned link setup with nine dependencies. Because they are named arguments, the
 * order of this function's parameters has no effect on which MessageDeps field gets which view
 * model.
 */
internal fun multimediaLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel) =
    MessageSetup<MultimediaLinkMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel))

/**
 * Delegates to MyMultimediaLinkMessageSetup with positional arguments, so this parameter order
 * must match that constructor. The inferred return type is that class, not MessageSetup.
 */
internal fun myMultimediaLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, stackRules: StackRules) =
    MyMultimediaLinkMessageSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, stackRules)

/**
 * Same as the incoming link setup plus forwardViewModel, passed last by name.
 */
internal fun multimediaLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<MultimediaLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * forwardViewModel sits between linkViewModel and stackRules in the positional call to
 * MyMultimediaLinkForwardMessageSetup and must keep that position to match the constructor.
 */
internal fun myMultimediaLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MyMultimediaLinkForwardMessageSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, forwardViewModel, stackRules)

/**
 * Mirrors the incoming link-forward setup with replyViewModel in place of forwardViewModel.
 */
internal fun multimediaLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel) =
    MessageSetup<MultimediaLinkReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, replyViewModel = replyViewModel))

/**
 * Positional call to MyMultimediaLinkReplyMessageSetup, with replyViewModel just before stackRules
 * as in the forward counterpart.
 */
internal fun myMultimediaLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MyMultimediaLinkReplyMessageSetup(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, replyViewModel, stackRules)

/**
 * Incoming reply without caption: DeviceUtil, MessageTextViewModel and LinkViewModel are not
 * passed and keep their MessageDeps defaults.
 */
internal fun multimediaReplyMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, replyViewModel: ReplyViewModel) =
    MessageSetup<MultimediaReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, replyViewModel = replyViewModel))

/**
 * Smallest set in this file: five dependencies, with no avatar, user-name, text, link or forward
 * view model.
 */
internal fun myMultimediaReplyMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyMultimediaReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, replyViewModel = replyViewModel))

/**
 * Here messageTextViewModel comes before mediaViewModel, the reverse of the link setups.
 * Positional callers must follow that, though MessageDeps receives both by name.
 */
internal fun multimediaTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle) =
    MessageSetup<MultimediaTextMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle))

/**
 * Returns MyMultimediaTextMessageBinder, built from the same values by position, instead of a
 * MessageSetup. Callers see that class as the return type.
 */
internal fun myMultimediaTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, stackRules: StackRules) =
    MyMultimediaTextMessageBinder(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, stackRules)

/**
 * Captioned incoming setup plus forwardViewModel, passed by name.
 */
internal fun multimediaTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, forwardViewModel: ForwardViewModel) =
    MessageSetup<MultimediaTextForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, forwardViewModel = forwardViewModel))

/**
 * Positional call to MyMultimediaTextForwardMessageBinder. forwardViewModel comes before
 * stackRules, which stays last as in every own variant in this file.
 */
internal fun myMultimediaTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MyMultimediaTextForwardMessageBinder(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, forwardViewModel, stackRules)

/**
 * Captioned incoming setup plus replyViewModel by name. The nine parameters otherwise match the
 * order of the forward variant.
 */
internal fun multimediaTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, replyViewModel: ReplyViewModel) =
    MessageSetup<MultimediaTextReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, replyViewModel = replyViewModel))

/**
 * Positional call to MyMultimediaTextReplyMessageBinder with replyViewModel before stackRules.
 */
internal fun myMultimediaTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MyMultimediaTextReplyMessageBinder(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, replyViewModel, stackRules)
