package com.selvevik.featuremessages.ui.component.multimedia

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

/** Another member's multimedia with nothing else, on the left. */
fun multimediaMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    messageViewModel: MessageViewModel,
    lifecycle: Lifecycle,
    mediaViewModel: MediaViewModel
): AdapterDelegate<MultimediaMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is MultimediaMessageUIModel },
    { _, _ ->
        bindingFactory.left()
            .add(ComponentType.TITLE, ComponentType.AVATAR, ComponentType.MULTIMEDIA, ComponentType.MEDIA_MESSAGE_STATUS)
            .create()
    },
    MessageSetup(MessageDeps(stackRules, messageViewModel, lifecycle = lifecycle, avatarViewModel = avatarViewModel, userNameViewModel = userNameViewModel, mediaViewModel = mediaViewModel))
)

/** The user's own multimedia with nothing else, on the right. */
fun myMultimediaMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    messageViewModel: MessageViewModel,
    mediaViewModel: MediaViewModel
): AdapterDelegate<MyMultimediaMessageUIModel, DisplayableItem, MessageViewBinding> = AdapterDelegate(
    { it is MyMultimediaMessageUIModel },
    { _, _ -> bindingFactory.right().add(ComponentType.MULTIMEDIA, ComponentType.MEDIA_MESSAGE_STATUS).create() },
    MessageSetup(MessageDeps(stackRules, messageViewModel, lifecycle, mediaViewModel = mediaViewModel))
)
