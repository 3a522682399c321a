/*
 * Builds the setup for each video message type. Most functions return a MessageSetup typed to one
 * UI model, with a MessageDeps holding only the view models that type's parts need. Four functions
 * instead pass the same arguments to a dedicated binder or initializer class. Other-member
 * variants also take avatar and user name view models, and own variants never do. A deviceUtil is
 * passed exactly when a message text view model is. In MessageDeps only stackRules and
 * messageViewModel are positional; everything else is named, and any part left out falls to
 * MessageDeps' defaults.
 */
package com.selvevik.featuremessages.ui.combination.video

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

internal fun videoForwardMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, forwardViewModel: ForwardViewModel) =
    MessageSetup<VideoForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, forwardViewModel = forwardViewModel))

/**
 * Own variants take stackRules last, whereas other-member variants take it fourth. Positional
 * callers must follow each function's own order.
 */
internal fun myVideoForwardMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyVideoForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, forwardViewModel = forwardViewModel))

/**
 * Returns a VideoLinkMessageBinder rather than a MessageSetup, forwarding all nine arguments
 * positionally. This order must match that class's constructor, or same-typed arguments could swap
 * unnoticed.
 */
internal fun videoLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel) =
    VideoLinkMessageBinder(deviceUtil, messageViewModel, avatarViewModel, stackRules, userNameViewModel, mediaViewModel, lifecycle, messageTextViewModel, linkViewModel)

/**
 * Takes the same parts as the other-member link setup, minus avatar and user name, and still goes
 * through a generic MessageSetup.
 */
internal fun myVideoLinkMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, stackRules: StackRules) =
    MessageSetup<MyVideoLinkMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel))

/**
 * Needs ten view models and utilities, the most of any setup here: a caption with a link, plus a
 * forward header and the sender's avatar and name.
 */
internal fun videoLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel) =
    MessageSetup<VideoLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * Mirrors the function above without avatar or user name. stackRules again moves to the end of the
 * list.
 */
internal fun myVideoLinkForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MessageSetup<MyVideoLinkForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, linkViewModel = linkViewModel, forwardViewModel = forwardViewModel))

/**
 * Like the plain link case, this hands its ten arguments positionally to a dedicated binder class
 * instead of MessageSetup.
 */
internal fun videoLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel) =
    VideoLinkReplyMessageBinder(deviceUtil, messageViewModel, avatarViewModel, stackRules, userNameViewModel, mediaViewModel, lifecycle, messageTextViewModel, linkViewModel, replyViewModel)

/**
 * Returns the initializer that MyVideoLinkReplyMessageBinder reads through with(initializer).
 * Every view model the binder names must be passed here.
 */
internal fun myVideoLinkReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, linkViewModel: LinkViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MyVideoLinkReplyMessageInitializer(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, linkViewModel, replyViewModel, stackRules)

/**
 * A reply without a caption takes neither deviceUtil nor a text view model.
 */
internal fun videoReplyMessageBind(messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, replyViewModel: ReplyViewModel) =
    MessageSetup<VideoReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, replyViewModel = replyViewModel))

/**
 * Needs the fewest parts for a reply: message, lifecycle, media and reply view models plus
 * stackRules.
 */
internal fun myVideoReplyMessageBind(messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyVideoReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, mediaViewModel = mediaViewModel, replyViewModel = replyViewModel))

/**
 * In the caption-only setups, messageTextViewModel comes before mediaViewModel in the parameter
 * list. In the link setups, mediaViewModel comes first.
 */
internal fun videoTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle) =
    MessageSetup<VideoTextMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle))

/**
 * Returns an initializer instead of a MessageSetup, passing its six arguments in this exact order.
 * A change to the class's constructor order must be matched here.
 */
internal fun myVideoTextMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, stackRules: StackRules) =
    MyVideoTextMessageInitializer(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, stackRules)

/**
 * Adds forwardViewModel to the other-member caption setup, and it is passed by name like the rest.
 */
internal fun videoTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, forwardViewModel: ForwardViewModel) =
    MessageSetup<VideoTextForwardMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, forwardViewModel = forwardViewModel))

/**
 * This initializer is the only own caption setup here that receives a forward view model,
 * alongside text and media.
 */
internal fun myVideoTextForwardMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, forwardViewModel: ForwardViewModel, stackRules: StackRules) =
    MyVideoTextForwardMessageInitializer(deviceUtil, messageViewModel, lifecycle, mediaViewModel, messageTextViewModel, forwardViewModel, stackRules)

internal fun videoTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, avatarViewModel: AvatarViewModel, stackRules: StackRules, userNameViewModel: UserNameViewModel, messageTextViewModel: MessageTextViewModel, mediaViewModel: MediaViewModel, lifecycle: Lifecycle, replyViewModel: ReplyViewModel) =
    MessageSetup<VideoTextReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, messageTextViewModel = messageTextViewModel, mediaViewModel = mediaViewModel, lifecycle = lifecycle, replyViewModel = replyViewModel))

/**
 * Is the last own variant, and it returns to the generic MessageSetup. It passes caption parts and
 * a reply view model but no forward view model.
 */
internal fun myVideoTextReplyMessageBind(deviceUtil: DeviceUtil, messageViewModel: MessageViewModel, lifecycle: Lifecycle, mediaViewModel: MediaViewModel, messageTextViewModel: MessageTextViewModel, replyViewModel: ReplyViewModel, stackRules: StackRules) =
    MessageSetup<MyVideoTextReplyMessageUIModel>(MessageDeps(stackRules, messageViewModel, deviceUtil = deviceUtil, lifecycle = lifecycle, mediaViewModel = mediaViewModel, messageTextViewModel = messageTextViewModel, replyViewModel = replyViewModel))
