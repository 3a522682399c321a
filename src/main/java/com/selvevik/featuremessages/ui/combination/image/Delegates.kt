/*
 * Builds one adapter delegate for each image message variant, pairing each UI model type with a
 * view layout and a bind routine. Each factory passes AdapterDelegate three things: a runtime type
 * check on the incoming DisplayableItem, a lambda that gets a binding from
 * MessageViewBindingFactory, lists its ComponentType entries and calls create(), and the result of
 * the matching Bind function. Models without the My prefix use bindingFactory.left(), put TITLE
 * and AVATAR first and receive user name and avatar view models. My models use right(), leave out
 * those two components and receive a Lifecycle instead. Variants that add TEXT end with
 * MESSAGE_STATUS; those without it end with MEDIA_MESSAGE_STATUS.
 */
package com.selvevik.featuremessages.ui.combination.image

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.ComponentType
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * Delegate for ImageForwardMessageUIModel. The check uses is, so it also accepts any subtype of
 * that model. imageForwardMessageBind runs once, when this delegate is built, and its returned
 * routine serves every item. The view lambda ignores both of its arguments and builds a new
 * binding from bindingFactory on each call. Every parameter except bindingFactory goes on to the
 * bind call: seven parameters here, six bind arguments. No TEXT is added, so the list ends with
 * MEDIA_MESSAGE_STATUS.
 */
fun imageForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) = AdapterDelegate<ImageForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageForwardMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.MEDIA_MESSAGE_STATUS
            )
            .create()
    },
    imageForwardMessageBind(
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        mediaViewModel,
        forwardViewModel
    )
)

/**
 * Delegate for MyImageForwardMessageUIModel. It uses right() and adds no TITLE or AVATAR, so it
 * takes no user name or avatar view model and passes the Lifecycle to the bind function. The bind
 * arguments run messageViewModel, lifecycle, media, forward, stackRules. That is the bind
 * function's own positional order, not this function's parameter order, so check that signature
 * before adding an argument.
 */
fun myImageForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) = AdapterDelegate<MyImageForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageForwardMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.MEDIA_MESSAGE_STATUS
            )
            .create()
    },
    myImageForwardMessageBind(
        messageViewModel,
        lifecycle,
        mediaViewModel,
        forwardViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageLinkMessageUIModel, laid out as title, avatar, image, text, link and status.
 * Because TEXT is present, it takes deviceUtil and messageTextViewModel. deviceUtil goes first in
 * the bind call, as it does in every delegate here that adds TEXT. In this call mediaViewModel
 * comes before messageTextViewModel, and linkViewModel comes last.
 */
fun imageLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageLinkMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageLinkMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageLinkMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel
    )
)

/**
 * Delegate for MyImageLinkMessageUIModel. It has the same image, text, link and status components
 * as imageLinkMessageDelegate, but uses right() and leaves out title and avatar. lifecycle takes
 * the third bind slot, where the left variants pass avatarViewModel, and stackRules moves to the
 * end.
 */
fun myImageLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageLinkMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageLinkMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageLinkMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageLinkForwardMessageUIModel. Its list of seven components, TITLE through
 * MESSAGE_STATUS, ties with imageLinkReplyMessageDelegate as the longest in this file. FORWARD
 * sits between AVATAR and IMAGE, the same relative slot forward takes in every forward variant.
 * Ten parameters lead to nine bind arguments, with forwardViewModel passed last.
 */
fun imageLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageLinkForwardMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageLinkForwardMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel,
        forwardViewModel
    )
)

/**
 * Delegate for MyImageLinkForwardMessageUIModel. Its layout is right() with forward, image, text,
 * link and status. The bind call ends with forwardViewModel and then stackRules. Every My bind
 * call in this file ends with stackRules, while the left variants pass it fourth.
 */
fun myImageLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageLinkForwardMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageLinkForwardMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel,
        forwardViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageLinkReplyMessageUIModel. It mirrors imageLinkForwardMessageDelegate, with
 * REPLY in FORWARD's slot and ReplyViewModel in place of ForwardViewModel, again as the last bind
 * argument. A model type that matches none of the is checks in this file is not claimed by any of
 * these delegates.
 */
fun imageLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageLinkReplyMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageLinkReplyMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel,
        replyViewModel
    )
)

/**
 * Delegate for MyImageLinkReplyMessageUIModel. It uses right() with reply, image, text, link and
 * status. The bind order is deviceUtil, messageViewModel, lifecycle, media, text, link, reply,
 * then stackRules.
 */
fun myImageLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageLinkReplyMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageLinkReplyMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        linkViewModel,
        replyViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageReplyMessageUIModel. Its components are title, avatar, reply, image and media
 * status. With no TEXT it takes neither DeviceUtil nor MessageTextViewModel, so the bind call
 * starts with messageViewModel rather than deviceUtil.
 */
fun imageReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) = AdapterDelegate<ImageReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageReplyMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.MEDIA_MESSAGE_STATUS
            )
            .create()
    },
    imageReplyMessageBind(
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        mediaViewModel,
        replyViewModel
    )
)

/**
 * Delegate for MyImageReplyMessageUIModel. It is the smallest right-side reply layout, with three
 * components: REPLY, IMAGE and MEDIA_MESSAGE_STATUS. It passes five bind arguments, which are all
 * six parameters except bindingFactory.
 */
fun myImageReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) = AdapterDelegate<MyImageReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageReplyMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.MEDIA_MESSAGE_STATUS
            )
            .create()
    },
    myImageReplyMessageBind(
        messageViewModel,
        lifecycle,
        mediaViewModel,
        replyViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageTextMessageUIModel, laid out as title, avatar, image, text and status. Unlike
 * the link variants, this bind call passes messageTextViewModel before mediaViewModel. When
 * editing, follow imageTextMessageBind's own order rather than copying a neighbouring call.
 */
fun imageTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageTextMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageTextMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageTextMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        mediaViewModel
    )
)

/**
 * Delegate for MyImageTextMessageUIModel. It uses right() with image, text and status. Here the
 * bind call passes mediaViewModel before messageTextViewModel, the reverse of its left counterpart
 * above.
 */
fun myImageTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageTextMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageTextMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageTextMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageTextForwardMessageUIModel. It is imageTextMessageDelegate with FORWARD added
 * after AVATAR, and forwardViewModel added as the last bind argument. The
 * messageTextViewModel-then-mediaViewModel order of the left text bind is kept.
 */
fun imageTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageTextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageTextForwardMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageTextForwardMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        mediaViewModel,
        forwardViewModel
    )
)

/**
 * Delegate for MyImageTextForwardMessageUIModel. It uses right() with forward, image, text and
 * status. The bind call passes seven arguments: deviceUtil, messageViewModel, lifecycle, media,
 * text, forward and stackRules.
 */
fun myImageTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageTextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageTextForwardMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.FORWARD,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageTextForwardMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        forwardViewModel,
        stackRules
    )
)

/**
 * Delegate for ImageTextReplyMessageUIModel. It is imageTextForwardMessageDelegate with REPLY in
 * place of FORWARD. Its own parameter list puts mediaViewModel before replyViewModel, but the bind
 * call still ends with replyViewModel, after messageTextViewModel and mediaViewModel.
 */
fun imageTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    mediaViewModel: MediaViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<ImageTextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is ImageTextReplyMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    imageTextReplyMessageBind(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        mediaViewModel,
        replyViewModel
    )
)

/**
 * Delegate for MyImageTextReplyMessageUIModel, the last right-side variant. It uses right() with
 * reply, image, text and status. The bind call passes media, text and reply in that order after
 * lifecycle, and ends with stackRules like every other My bind call here.
 */
fun myImageTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = AdapterDelegate<MyImageTextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
    { it is MyImageTextReplyMessageUIModel },
    { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.REPLY,
                ComponentType.IMAGE,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    myImageTextReplyMessageBind(
        deviceUtil,
        messageViewModel,
        lifecycle,
        mediaViewModel,
        messageTextViewModel,
        replyViewModel,
        stackRules
    )
)
