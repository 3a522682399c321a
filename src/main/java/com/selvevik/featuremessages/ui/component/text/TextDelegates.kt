/*
 * Builds the two list adapter delegates that render text messages: one for other users' messages,
 * using a left binding with title, avatar, text and status, and one for the user's own messages,
 * using a right binding with only text and status. Each delegate creates its view from the binding
 * factory. It sets the text size at holder creation and again on every bind. It then wires clicks
 * to the view models and hands decoration and offsets to stackRules, passing the item at the
 * previous adapter position. The setupListeners extension routes clicks inside the text view to
 * MessageTextViewModel as typed events.
 */
package com.selvevik.featuremessages.ui.component.text

import android.view.View
import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.ComponentType
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.adapter.delegates.adapterDelegate

/**
 * Delegate for other users' messages; the read status is hidden once at holder creation, because
 * bind never shows it again.
 */
fun textMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<TextMessageUIModel, DisplayableItem, MessageViewBinding> = adapterDelegate<TextMessageUIModel, DisplayableItem, MessageViewBinding>(
    viewBinding = { _, _ ->
        bindingFactory.left()
            .add(
                ComponentType.TITLE,
                ComponentType.AVATAR,
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    viewHolder = {
        this.binding.vStatus.hideReadStatus()
        this.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        bind { item ->
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())
            // Listeners are reassigned on every bind, so each lambda captures the item now bound
            // and not the one from before the holder was recycled.
            binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
            binding.vText.text = item.text
            // The chat id is captured here, so member and chat-preview clicks report the chat of
            // the bound message.
            binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
            binding.vStatus.setTime(item.dateInMillis)
            binding.vStatus.setStatus(item.status)
            binding.ivAvatar.setImage(item.avatar)
            binding.ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }
            // In P2P chats the title is always GONE. Otherwise the item at position 5 is checked
            // against the item at position 4, and the title is VISIBLE only when isNeedHideTitle
            // returns false.
            if (item.isP2PChat) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = if (
                    stackRules.isNeedHideTitle(
                        item,
                        getItemByPosition(bindingAdapterPosition - 1)
                    ).not()
                ) View.VISIBLE else View.GONE
            }
            // The name and its click listener are set even when the title is GONE.
            binding.tvTitle.setUserName(item.senderUserName)
            binding.tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }
        }

        onViewRecycled { binding.vText.onViewRecycled() }

        decorate { item ->
            decorateMessage(
                stackRules,
                binding.root,
                binding.ivAvatar,
                binding.tvTitle,
                item.isP2PChat,
                item,
                bindingAdapterPosition,
                getItemByPosition
            )
        }

        offsets { item, outRect ->
            setupOffsets(
                stackRules,
                outRect,
                item,
                getItemByPosition(bindingAdapterPosition - 1)
            )
        }
    }
)

/**
 * Delegate for the user's own messages. It has no avatar or title, so the shorter decorateMessage
 * overload gets only the root view.
 */
fun myTextMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyTextMessageUIModel, DisplayableItem, MessageViewBinding> = adapterDelegate<MyTextMessageUIModel, DisplayableItem, MessageViewBinding>(
    viewBinding = { _, _ ->
        bindingFactory.right()
            .add(
                ComponentType.TEXT,
                ComponentType.MESSAGE_STATUS
            )
            .create()
    },
    viewHolder = {
        this.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        bind { item ->
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())
            binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
            binding.vText.text = item.text
            binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
            binding.vStatus.setTime(item.dateInMillis)
            // Unlike the incoming delegate, setStatus here also receives the lifecycle passed into
            // this function.
            binding.vStatus.setStatus(item.status, lifecycle)
        }

        onViewRecycled { binding.vText.onViewRecycled() }

        decorate { item ->
            decorateMessage(
                stackRules,
                binding.root,
                item,
                bindingAdapterPosition,
                getItemByPosition
            )
        }

        offsets { item, outRect ->
            setupOffsets(
                stackRules,
                outRect,
                item,
                getItemByPosition(bindingAdapterPosition - 1)
            )
        }
    }
)

/**
 * Each click kind becomes its own event type passed to viewModel.forward; only member and
 * chat-preview events carry chatId.
 */
fun MessageTextView.setupListeners(
    viewModel: MessageTextViewModel,
    chatId: Long
) {
    setOnChatClick { viewModel.forward(ChatClick(it)) }
    setOnEmailClick { viewModel.forward(EmailClick(it)) }
    setOnLinkClick { viewModel.forward(LinkClick(it)) }
    // The clicked member is paired with the chat id captured at bind time.
    setOnMemberClick { viewModel.forward(UserClick(it, chatId)) }
    setOnPhoneClick { viewModel.forward(PhoneClick(it)) }
    // The callback's argument is ignored; the event carries only the chat id.
    setOnChatPreviewClick { viewModel.forward(ChatPreviewClick(chatId)) }
}
