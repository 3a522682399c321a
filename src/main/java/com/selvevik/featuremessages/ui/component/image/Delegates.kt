package com.selvevik.featuremessages.ui.component.image

import androidx.lifecycle.Lifecycle
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.ComponentType
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.MessageSetup
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/** Another member's image with nothing else, on the left. */
fun imageMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    messageViewModel: MessageViewModel,
    mediaViewModel: MediaViewModel
): AdapterDelegate<ImageMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is ImageMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(ComponentType.TITLE, ComponentType.AVATAR, ComponentType.IMAGE, ComponentType.MEDIA_MESSAGE_STATUS)
            .create()
    },
    MessageSetup(MessageDeps(stackRules, messageViewModel, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel))
)

/** The user's own image with nothing else, on the right. */
fun myImageMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    messageViewModel: MessageViewModel,
    mediaViewModel: MediaViewModel
): AdapterDelegate<MyImageMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is MyImageMessageUIModel },
    { _, _ -> bindingFactory.right().add(ComponentType.IMAGE, ComponentType.MEDIA_MESSAGE_STATUS).create() },
    MessageSetup(MessageDeps(stackRules, messageViewModel, lifecycle, mediaViewModel = mediaViewModel))
)
