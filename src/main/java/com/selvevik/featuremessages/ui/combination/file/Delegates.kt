/*
 * Builds sixteen adapter delegates for chat messages that carry a file, one per UI model type, in
 * pairs: a left-side variant for models without the My prefix and a right-side variant for the
 * matching My model. Each delegate is an AdapterDelegate with three parts. The first is a type
 * check on the list item. The second is a lambda that asks the binding factory for a left or right
 * binding and adds a fixed list of component types. The third is the handler returned by the
 * matching handler function, which is given the view models that the layout needs. Left layouts
 * begin with TITLE and AVATAR, so they also take the user name and avatar view models; right
 * layouts omit both, and every layout ends with FILE followed by MESSAGE_STATUS.
 */
package com.selvevik.featuremessages.ui.combination.file

import androidx.lifecycle.Lifecycle

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.ComponentType
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * Left layout with five components, where FORWARD sits between AVATAR and FILE. The handler call
 * is an ordinary argument expression, so it runs once when this function runs, not once per item.
 * The handler takes its arguments in its own positional order, which differs from this parameter
 * list, so a new dependency must be added in both places.
 */
fun fileForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
): AdapterDelegate<FileForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileForwardMessageHandler(
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        lifecycle,
        fileViewModel,
        forwardViewModel
    )
)

/**
 * Right-side counterpart of fileForwardMessageDelegate, with three components. Without TITLE and
 * AVATAR it neither takes nor passes the user name and avatar view models. The lambda captures
 * bindingFactory and ignores both of its own arguments, so every binding it builds has the same
 * layout whatever it is called with.
 */
fun myFileForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
): AdapterDelegate<MyFileForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.FORWARD,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileForwardMessageHandler(
        messageViewModel,
        lifecycle,
        fileViewModel,
        forwardViewModel,
        stackRules
    )
)


/**
 * Left layout with six components, where TEXT and LINK come before FILE, so this delegate also
 * takes messageTextViewModel, linkViewModel and deviceUtil. In this file, deviceUtil is taken only
 * by delegates whose layout includes TEXT. The handler receives deviceUtil first and stackRules
 * fourth, unlike the parameter order here.
 */
fun fileLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileLinkMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileLinkMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileLinkMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel
    )
)

/**
 * Right-side version of fileLinkMessageDelegate, with four components: TEXT, LINK, FILE and
 * MESSAGE_STATUS. Here stackRules is passed last to myFileLinkMessageHandler, while the left-side
 * handler takes it fourth, so the argument order has to be checked against each handler
 * separately.
 */
fun myFileLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileLinkMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileLinkMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileLinkMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel,
        stackRules
    )
)

/**
 * Left layout with seven components, the most in this file together with
 * fileLinkReplyMessageDelegate: FORWARD, TEXT and LINK all precede FILE. The predicate is an
 * is-check, so it also accepts any subtype of FileLinkForwardMessageUIModel, not only that exact
 * class.
 */
fun fileLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileLinkForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileLinkForwardMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel,
        forwardViewModel
    )
)

/**
 * Right-side version of fileLinkForwardMessageDelegate, with five components: FORWARD, TEXT, LINK,
 * FILE and MESSAGE_STATUS. It needs forward, link and text view models plus deviceUtil for TEXT,
 * and stackRules again goes last to the handler.
 */
fun myFileLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileLinkForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.FORWARD,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileLinkForwardMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel,
        forwardViewModel,
        stackRules
    )
)

/**
 * Left layout with seven components, matching fileLinkForwardMessageDelegate except that REPLY
 * takes the place of FORWARD, so replyViewModel replaces forwardViewModel. The handler receives
 * replyViewModel as its last argument.
 */
fun fileLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileLinkReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileLinkReplyMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel,
        replyViewModel
    )
)

/**
 * Right-side version of fileLinkReplyMessageDelegate, with five components. REPLY leads the
 * right-side list, just as FORWARD does in myFileLinkForwardMessageDelegate. The handler gets
 * replyViewModel just before stackRules, which is last.
 */
fun myFileLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileLinkReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.REPLY,
                ComponentType.TEXT,
                ComponentType.LINK,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileLinkReplyMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        linkViewModel,
        replyViewModel,
        stackRules
    )
)


/**
 * Left layout with five components and neither TEXT nor LINK, so no messageTextViewModel,
 * linkViewModel or deviceUtil is taken. The reply header comes between AVATAR and FILE, and the
 * handler gets replyViewModel last.
 */
fun fileReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
): AdapterDelegate<FileReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileReplyMessageHandler(
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        lifecycle,
        fileViewModel,
        replyViewModel
    )
)

/**
 * Right-side version of fileReplyMessageDelegate, with three components, the fewest in this file
 * along with myFileForwardMessageDelegate and myFileTextMessageDelegate. Only the message,
 * lifecycle, file and reply view models plus stackRules reach the handler.
 */
fun myFileReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
): AdapterDelegate<MyFileReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.REPLY,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileReplyMessageHandler(
        messageViewModel,
        lifecycle,
        fileViewModel,
        replyViewModel,
        stackRules
    )
)

/**
 * Left layout with five components, where TEXT sits between AVATAR and FILE. Unlike the link
 * handlers, fileTextMessageHandler takes messageTextViewModel before lifecycle and fileViewModel,
 * so the text handlers use a different argument order from the link handlers.
 */
fun fileTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileTextMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileTextMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileTextMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        lifecycle,
        fileViewModel
    )
)

/**
 * Right-side version of fileTextMessageDelegate, with three components: TEXT, FILE and
 * MESSAGE_STATUS. Its handler follows the right-side pattern, with deviceUtil first and stackRules
 * last, and messageTextViewModel after fileViewModel.
 */
fun myFileTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileTextMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileTextMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileTextMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        stackRules
    )
)

/**
 * Left layout with six components, where FORWARD comes before TEXT, both ahead of FILE. The
 * handler takes messageTextViewModel before lifecycle, as fileTextMessageHandler does, and
 * forwardViewModel last.
 */
fun fileTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileTextForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileTextForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.FORWARD,
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileTextForwardMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        lifecycle,
        fileViewModel,
        forwardViewModel
    )
)

/**
 * Right-side version of fileTextForwardMessageDelegate, with four components. The forward and text
 * view models are passed after fileViewModel, and forwardViewModel comes just before stackRules.
 */
fun myFileTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileTextForwardMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileTextForwardMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.FORWARD,
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileTextForwardMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        forwardViewModel,
        stackRules
    )
)

/**
 * Left layout with six components, matching fileTextForwardMessageDelegate with REPLY in place of
 * FORWARD. Here replyViewModel is the last handler argument, in the same slot that
 * forwardViewModel takes in the forward variant.
 */
fun fileTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<FileTextReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is FileTextReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.REPLY,
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    fileTextReplyMessageHandler(
        deviceUtil,
        messageViewModel,
        avatarViewModel,
        stackRules,
        userNameViewModel,
        messageTextViewModel,
        lifecycle,
        fileViewModel,
        replyViewModel
    )
)

/**
 * Right-side version of fileTextReplyMessageDelegate, with four components: REPLY, TEXT, FILE and
 * MESSAGE_STATUS. Like every right-side delegate here, it passes stackRules as the handler's final
 * argument.
 */
fun myFileTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyFileTextReplyMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { item -> item is MyFileTextReplyMessageUIModel },
    { _, _ ->
        bindingFactory
            .right()
            .add(
                ComponentType.REPLY,
                ComponentType.TEXT,
                ComponentType.FILE,
                ComponentType.MESSAGE_STATUS,
            )
            .create()
    },
    myFileTextReplyMessageHandler(
        deviceUtil,
        messageViewModel,
        lifecycle,
        fileViewModel,
        messageTextViewModel,
        replyViewModel,
        stackRules
    )
)
