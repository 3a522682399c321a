package com.selvevik.featuremessages.ui.component.file

import androidx.lifecycle.Lifecycle
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.ComponentType
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.MessageSetup
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/** Another member's file with nothing else, on the left. */
fun fileMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    fileViewModel: FileViewModel
): AdapterDelegate<FileMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is FileMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(ComponentType.TITLE, ComponentType.AVATAR, ComponentType.FILE, ComponentType.MESSAGE_STATUS)
            .create()
    },
    MessageSetup(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, fileViewModel = fileViewModel))
)

/** The user's own file with nothing else, on the right. */
fun myFileMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    messageViewModel: MessageViewModel,
    fileViewModel: FileViewModel
): AdapterDelegate<MyFileMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is MyFileMessageUIModel },
    { _, _ -> bindingFactory.right().add(ComponentType.FILE, ComponentType.MESSAGE_STATUS).create() },
    MessageSetup(MessageDeps(stackRules, messageViewModel, lifecycle, fileViewModel = fileViewModel))
)
