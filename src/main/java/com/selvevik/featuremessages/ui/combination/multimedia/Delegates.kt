/*
 * Builds the list adapter delegates for message items that combine multimedia with forwards,
 * replies, text and links, with one factory per UI model type. Plain factories start from
 * bindingFactory.left() and add TITLE and AVATAR, while the My factories start from
 * bindingFactory.right() and leave both out. Each delegate joins three parts: an is-check that
 * routes items to it, a binding lambda that builds a MessageViewBinding from a fixed list of
 * ComponentType values, and a bind value produced by the matching ...Bind function. That Bind
 * function is called once, when the delegate is constructed, so its result is reused for the
 * delegate's lifetime. Every variant with TEXT ends with MESSAGE_STATUS, media-only ones end with
 * MEDIA_MESSAGE_STATUS, and FORWARD or REPLY always comes right before MULTIMEDIA.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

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
 * Left-side delegate for MultimediaForwardMessageUIModel, whose components are title, avatar,
 * forward header, multimedia and the media status. It has no TEXT, so it needs neither deviceUtil
 * nor a MessageTextViewModel. The binding lambda ignores both of its arguments, so every view it
 * creates gets this same component list whatever the item. Arguments to
 * multimediaForwardMessageBind are positional and ordered differently from this function's
 * parameters, so reordering either side means editing this call.
 */
fun multimediaForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle
) =
    AdapterDelegate<MultimediaForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaForwardMessageBind(
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            forwardViewModel
        )
    )

/**
 * My counterpart of the forward delegate. It starts from bindingFactory.right() and drops TITLE
 * and AVATAR, which is why it takes no UserNameViewModel or AvatarViewModel. The is-check also
 * accepts subclasses of MyMultimediaForwardMessageUIModel, so a subtype would be claimed here as
 * well. stackRules goes last to the Bind function here, whereas the plain forward variant passes
 * it third.
 */
fun myMultimediaForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) =
    AdapterDelegate<MyMultimediaForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaForwardMessageBind(
            messageViewModel,
            lifecycle,
            mediaViewModel,
            forwardViewModel,
            stackRules
        )
    )

/**
 * Left delegate for link messages with media. After title and avatar it adds MULTIMEDIA, then
 * TEXT, then LINK, and closes with MESSAGE_STATUS instead of the media status. Because TEXT is
 * present, deviceUtil and messageTextViewModel are required, and deviceUtil is passed first to
 * multimediaLinkMessageBind, as in every text-bearing Bind call in this file. The component list
 * never varies by item.
 */
fun multimediaLinkMessageDelegate(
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
) =
    AdapterDelegate<MultimediaLinkMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaLinkMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaLinkMessageBind(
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

/**
 * My link delegate, built with the right-side builder. It uses the same MULTIMEDIA, TEXT, LINK,
 * MESSAGE_STATUS sequence as the plain one, minus TITLE and AVATAR. Its Bind call receives seven
 * arguments, two fewer than the plain variant's nine, because the user name and avatar view models
 * are dropped along with their components. The two lists are written out separately, so adding a
 * component to one does not add it to the other.
 */
fun myMultimediaLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaLinkMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaLinkMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaLinkMessageBind(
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
 * Left link-forward delegate. With seven components (title, avatar, forward header, multimedia,
 * text, link and message status), it ties with the link-reply delegate for the longest list here.
 * Of its eleven parameters, all but bindingFactory reach multimediaLinkForwardMessageBind, so that
 * call takes ten arguments, with deviceUtil first and forwardViewModel last.
 */
fun multimediaLinkForwardMessageDelegate(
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
) =
    AdapterDelegate<MultimediaLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaLinkForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaLinkForwardMessageBind(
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

/**
 * My link-forward delegate, whose list starts with FORWARD and then runs MULTIMEDIA, TEXT, LINK,
 * MESSAGE_STATUS. It has nine parameters and passes eight to the Bind function. Unlike the plain
 * variant, forwardViewModel is second to last there, ahead of stackRules, rather than the final
 * argument.
 */
fun myMultimediaLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaLinkForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaLinkForwardMessageBind(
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
 * Left link-reply delegate, the same shape as link-forward but with REPLY in the FORWARD slot. The
 * reply header is fourth of seven entries, between AVATAR and MULTIMEDIA. replyViewModel takes
 * forwardViewModel's place and is passed last of the ten arguments to
 * multimediaLinkReplyMessageBind, after linkViewModel.
 */
fun multimediaLinkReplyMessageDelegate(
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
) =
    AdapterDelegate<MultimediaLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaLinkReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaLinkReplyMessageBind(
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

/**
 * My link-reply delegate with five components, starting with REPLY and ending with MESSAGE_STATUS.
 * Its parameter list puts replyViewModel right after lifecycle, but the Bind call places it
 * seventh, just before stackRules. Because the arguments are positional, the call must be checked
 * against the Bind function's own parameter order.
 */
fun myMultimediaLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaLinkReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaLinkReplyMessageBind(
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
 * Left reply delegate for media without text, with components TITLE, AVATAR, REPLY, MULTIMEDIA and
 * MEDIA_MESSAGE_STATUS. It mirrors multimediaForwardMessageDelegate component for component, with
 * REPLY and replyViewModel in place of the forward pieces. Its seven Bind arguments follow the
 * same order as the forward variant's, with replyViewModel in the last slot. Like that variant, it
 * takes no deviceUtil.
 */
fun multimediaReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle
) =
    AdapterDelegate<MultimediaReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaReplyMessageBind(
            messageViewModel,
            avatarViewModel,
            stackRules,
            userNameViewModel,
            mediaViewModel,
            lifecycle,
            replyViewModel
        )
    )

/**
 * My reply delegate with REPLY, MULTIMEDIA and MEDIA_MESSAGE_STATUS. Its three entries tie with
 * the My forward delegate for the shortest list in this file. It has six parameters and passes
 * five to myMultimediaReplyMessageBind, ending with replyViewModel and then stackRules.
 */
fun myMultimediaReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    mediaViewModel: MediaViewModel,
    messageViewModel: MessageViewModel
) =
    AdapterDelegate<MyMultimediaReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.MEDIA_MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaReplyMessageBind(
            messageViewModel,
            lifecycle,
            mediaViewModel,
            replyViewModel,
            stackRules
        )
    )

/**
 * Left text delegate with title, avatar, multimedia, text and message status. Here
 * messageTextViewModel is passed to the Bind function before mediaViewModel, while the link
 * variants pass mediaViewModel first. Anyone copying a call between these families has to watch
 * that swap.
 */
fun multimediaTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MultimediaTextMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaTextMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaTextMessageBind(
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

/**
 * My text delegate with MULTIMEDIA, TEXT and MESSAGE_STATUS. Unlike the plain text variant, its
 * Bind call passes mediaViewModel before messageTextViewModel, and it ends with stackRules as the
 * sixth of six arguments.
 */
fun myMultimediaTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaTextMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaTextMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaTextMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            stackRules
        )
    )

/**
 * Left text-forward delegate with six components, FORWARD sitting between AVATAR and MULTIMEDIA.
 * multimediaTextForwardMessageBind receives nine arguments, keeping the plain text variant's
 * order, messageTextViewModel before mediaViewModel, and appending forwardViewModel after
 * lifecycle.
 */
fun multimediaTextForwardMessageDelegate(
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
) =
    AdapterDelegate<MultimediaTextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaTextForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaTextForwardMessageBind(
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

/**
 * My text-forward delegate with FORWARD, MULTIMEDIA, TEXT and MESSAGE_STATUS. Of its nine
 * parameters, eight go to the Bind function, with forwardViewModel placed just before stackRules,
 * the same slot the My link-forward delegate uses.
 */
fun myMultimediaTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    mediaViewModel: MediaViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaTextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaTextForwardMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaTextForwardMessageBind(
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
 * Left text-reply delegate with six components, REPLY fourth. Its parameter list puts
 * mediaViewModel before replyViewModel, the reverse of the text-forward delegate, where
 * forwardViewModel comes first. Named call sites are unaffected, but positional callers must
 * follow this order. replyViewModel still goes last to the Bind function.
 */
fun multimediaTextReplyMessageDelegate(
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
) =
    AdapterDelegate<MultimediaTextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MultimediaTextReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = multimediaTextReplyMessageBind(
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

/**
 * My text-reply delegate with REPLY, MULTIMEDIA, TEXT and MESSAGE_STATUS. Its eight parameters
 * give seven Bind arguments, which end with replyViewModel and then stackRules, matching the My
 * text-forward layout with the reply pieces swapped in.
 */
fun myMultimediaTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) =
    AdapterDelegate<MyMultimediaTextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        isForViewType = { item -> item is MyMultimediaTextReplyMessageUIModel },
        binding = { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.MULTIMEDIA,
                    ComponentType.TEXT,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        bind = myMultimediaTextReplyMessageBind(
            deviceUtil,
            messageViewModel,
            lifecycle,
            mediaViewModel,
            messageTextViewModel,
            replyViewModel,
            stackRules
        )
    )
