/*
 * Builds list-adapter delegates for video messages, with one factory per UI model type. Each
 * incoming layout, built on bindingFactory.left(), has an outgoing "My" counterpart built on
 * bindingFactory.right(). Every factory returns an AdapterDelegate with three parts: a type check
 * that picks items by UI model class, a lambda that builds a MessageViewBinding from a fixed
 * ComponentType list, and a bind object from the matching *Bind function. The view models each
 * factory takes follow its component list: user name and avatar models with TITLE and AVATAR,
 * ForwardViewModel with FORWARD, ReplyViewModel with REPLY, LinkViewModel with LINK, and
 * MessageTextViewModel plus DeviceUtil with TEXT.
 */
package com.selvevik.featuremessages.ui.combination.video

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
 * Handles incoming forwarded videos that carry no text, which is why it takes no
 * MessageTextViewModel or DeviceUtil. The header components TITLE and AVATAR come first, then
 * FORWARD, then the media parts.
 */
fun videoForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle
): AdapterDelegate<VideoForwardMessageUIModel, DisplayableItem, MessageViewBinding> {
    // The check uses `is`, so a subclass of VideoForwardMessageUIModel also matches. The creation
    // lambda ignores both of its arguments, so every view it builds has the same six components.
    // With no TEXT component, the list ends in MEDIA_MESSAGE_STATUS rather than MESSAGE_STATUS.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoForwardMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        videoForwardMessageBind(
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            forwardViewModel
        )
    )
}

/**
 * Handles the outgoing version of the forwarded video. Outgoing layouts drop TITLE and AVATAR, so
 * it takes no UserNameViewModel or AvatarViewModel.
 */
fun myVideoForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
): AdapterDelegate<MyVideoForwardMessageUIModel, DisplayableItem, MessageViewBinding> {
    // The right() builder gets four components against six on the incoming side: the six minus
    // TITLE and AVATAR. The arguments to myVideoForwardMessageBind are positional, so they follow
    // that function's parameter order rather than the order declared above.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoForwardMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MEDIA_MESSAGE_STATUS,
                )
                .create()
        },
        myVideoForwardMessageBind(
            messageViewModel,
            lifecycle,
            mediaViewModel,
            forwardViewModel,
            stackRules
        )
    )
}

/**
 * Handles incoming videos with both a caption and a link preview. Adding TEXT brings in
 * MessageTextViewModel and DeviceUtil, and LINK brings in LinkViewModel, giving ten parameters in
 * all.
 */
fun videoLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoLinkMessageUIModel, DisplayableItem, MessageViewBinding> {
    // LINK comes right after TEXT. Because TEXT is present, the list closes with MESSAGE_STATUS
    // instead of the MEDIA_MESSAGE_STATUS used by the text-less video layouts. That makes seven
    // components: TITLE, AVATAR, IMAGE, TEXT, LINK, VIDEO_STATUS and MESSAGE_STATUS.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoLinkMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoLinkMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            messageTextViewModel,
            linkViewModel
        )
    )
}

/**
 * Handles the outgoing link-and-caption video. It keeps the text, link and media models but not
 * the user name and avatar models, because the right-side layout has no header.
 */
fun myVideoLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoLinkMessageUIModel, DisplayableItem, MessageViewBinding> {

    // Five components here versus seven in videoLinkMessageDelegate: removing TITLE and AVATAR
    // leaves IMAGE, TEXT, LINK, VIDEO_STATUS and MESSAGE_STATUS, in the same relative order.
    // stackRules is passed last to the bind function here, while the incoming variants pass it
    // fourth.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoLinkMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoLinkMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            linkViewModel,
            stackRules
        )
    )
}

/**
 * Handles incoming forwarded videos that have a caption and a link. It needs both ForwardViewModel
 * and LinkViewModel on top of the text and header models, making eleven parameters, the most of
 * any factory here.
 */
fun videoLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> {

    // Eight components, the largest set in the file. FORWARD goes between the AVATAR header and
    // IMAGE, the same slot it takes in videoForwardMessageDelegate, and TEXT and LINK follow the
    // image as in videoLinkMessageDelegate.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoLinkForwardMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoLinkForwardMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            messageTextViewModel,
            linkViewModel,
            forwardViewModel
        )
    )
}

/**
 * Handles the outgoing form of the forwarded link video. The layout is the incoming one minus its
 * header components, and the view models are the incoming ones minus the header models.
 */
fun myVideoLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> {

    // Six components: FORWARD first, then IMAGE, TEXT, LINK, VIDEO_STATUS and MESSAGE_STATUS.
    // forwardViewModel goes to the bind function just before stackRules, after the link model.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoLinkForwardMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoLinkForwardMessageBind(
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
}

/**
 * Handles incoming reply videos with a caption and a link. It has the same shape as
 * videoLinkForwardMessageDelegate, with ReplyViewModel and REPLY in place of ForwardViewModel and
 * FORWARD.
 */
fun videoLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> {

    // REPLY takes the slot FORWARD has in the forwarded variants, after AVATAR and before IMAGE.
    // The check matches only VideoLinkReplyMessageUIModel and its subtypes.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoLinkReplyMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoLinkReplyMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            messageTextViewModel,
            linkViewModel,
            replyViewModel
        )
    )
}

/**
 * Handles the outgoing reply video with a caption and a link. It has the header-less right-side
 * layout and the matching reduced set of view models.
 */
fun myVideoLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> {

    // Six components with REPLY first, mirroring myVideoLinkForwardMessageDelegate. replyViewModel
    // goes to the bind function after linkViewModel and before stackRules.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoLinkReplyMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoLinkReplyMessageBind(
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
}

/**
 * Handles incoming reply videos without text. With no TEXT component, it takes neither
 * MessageTextViewModel nor DeviceUtil.
 */
fun videoReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle
): AdapterDelegate<VideoReplyMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Six components. The text-less layout ends with MEDIA_MESSAGE_STATUS, as in
    // videoForwardMessageDelegate, and REPLY sits where FORWARD does there.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoReplyMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        videoReplyMessageBind(
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            replyViewModel
        )
    )
}

/**
 * Handles the outgoing reply video without text. It takes six parameters, the same count as
 * myVideoForwardMessageDelegate, with ReplyViewModel in place of ForwardViewModel.
 */
fun myVideoReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
): AdapterDelegate<MyVideoReplyMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Four components: REPLY, IMAGE, VIDEO_STATUS and MEDIA_MESSAGE_STATUS. This is the incoming
    // list of six with TITLE and AVATAR removed.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoReplyMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MEDIA_MESSAGE_STATUS,
                )
                .create()
        },
        myVideoReplyMessageBind(
            messageViewModel,
            lifecycle,
            mediaViewModel,
            replyViewModel,
            stackRules
        )
    )
}

/**
 * Handles incoming captioned videos that are neither forwarded nor replies. It has the header,
 * media and text models but no forward, reply or link model.
 */
fun videoTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoTextMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Six components with no LINK, FORWARD or REPLY. TEXT directly follows IMAGE, and
    // MESSAGE_STATUS closes the list because text is present. Here messageTextViewModel goes to
    // the bind function before mediaViewModel, unlike the link variants, which pass it after.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoTextMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoTextMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            messageTextViewModel,
            mediaViewModel,
            lifecycle
        )
    )
}

/**
 * Handles the outgoing captioned video, the simplest text variant on the right side.
 */
fun myVideoTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoTextMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Four components: IMAGE, TEXT, VIDEO_STATUS and MESSAGE_STATUS. This is
    // videoTextMessageDelegate's list of six minus TITLE and AVATAR.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoTextMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoTextMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            stackRules
        )
    )
}

/**
 * Handles incoming forwarded videos with a caption. It is videoTextMessageDelegate plus
 * ForwardViewModel.
 */
fun videoTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoTextForwardMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Seven components. FORWARD is placed between AVATAR and IMAGE, and TEXT follows IMAGE.
    // forwardViewModel is the last argument to the bind function, after lifecycle.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoTextForwardMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoTextForwardMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            messageTextViewModel,
            mediaViewModel,
            lifecycle,
            forwardViewModel
        )
    )
}

/**
 * Handles the outgoing forwarded captioned video. It takes the forward, media, text and message
 * models, but no header models.
 */
fun myVideoTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoTextForwardMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Five components: FORWARD, IMAGE, TEXT, VIDEO_STATUS and MESSAGE_STATUS. Here stackRules is
    // the last bind argument, whereas in the incoming variant it comes fourth.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoTextForwardMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoTextForwardMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            forwardViewModel,
            stackRules
        )
    )
}

/**
 * Handles incoming reply videos with a caption. It is videoTextForwardMessageDelegate with
 * ReplyViewModel in place of ForwardViewModel.
 */
fun videoTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    mediaViewModel: MediaViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
): AdapterDelegate<VideoTextReplyMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Seven components, with REPLY between the AVATAR header and IMAGE. The check matches
    // VideoTextReplyMessageUIModel and its subtypes.
    return AdapterDelegate(
        { item: DisplayableItem -> item is VideoTextReplyMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        videoTextReplyMessageBind(
            deviceUtil,
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            messageTextViewModel,
            mediaViewModel,
            lifecycle,
            replyViewModel
        )
    )
}

/**
 * Handles the outgoing reply video with a caption, the last of the right-side variants.
 */
fun myVideoTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyVideoTextReplyMessageUIModel, DisplayableItem, MessageViewBinding> {
    // Five components: REPLY, IMAGE, TEXT, VIDEO_STATUS and MESSAGE_STATUS. replyViewModel goes to
    // the bind function just before stackRules, after messageTextViewModel.
    return AdapterDelegate(
        { item: DisplayableItem -> item is MyVideoTextReplyMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.IMAGE,
                    ComponentType.TEXT,
                    ComponentType.VIDEO_STATUS,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        myVideoTextReplyMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            replyViewModel,
            stackRules
        )
    )
}
