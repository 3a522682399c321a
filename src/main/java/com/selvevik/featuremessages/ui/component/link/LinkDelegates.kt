/*
 * Builds the two list adapter delegates that render link messages in a chat: one for incoming
 * items of type LinkMessageUIModel and one for outgoing items of type MyLinkMessageUIModel. Each
 * delegate matches items by type and builds its binding from the factory, with the left side plus
 * avatar and title for incoming and the right side for outgoing. It then applies one-time view
 * setup, rebinds text, status, link and click handlers per item, and clears the link view on
 * recycle. Decoration and item offsets both go through StackRules, which compares each item with
 * the one at the previous adapter position.
 */
package com.selvevik.featuremessages.ui.component.link

import androidx.core.view.isVisible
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
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * Creates the delegate for incoming link messages; clicks on the row, avatar, sender name and link
 * are each forwarded to their own view model with the bound item or its link.
 */
fun linkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<LinkMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate(
        // Handles only incoming link messages
        { item -> item is LinkMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(ComponentType.TITLE, ComponentType.AVATAR, ComponentType.TEXT, ComponentType.LINK, ComponentType.MESSAGE_STATUS)
                .create()
        },
        {
            // This block runs once per created holder, before any item is bound, so it holds setup
            // that does not depend on the item.
            with(binding) {
                vStatus.hideReadStatus()
                vText.textSize = deviceUtil.getTextMessageSize()
            }
            bind { item ->
                with(binding) {
                    // Text size is read again on every bind, so a reused holder picks up a size
                    // that changed after it was created.
                    vText.textSize = deviceUtil.getTextMessageSize()
                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vText.text = item.text
                    // Text listeners are scoped to the chat of the bound message through its
                    // chatId.
                    vText.setupListeners(messageTextViewModel, item.id.chatId)
                    vStatus.setTime(item.dateInMillis)
                    vStatus.setStatus(item.status)
                    ivAvatar.setImage(item.avatar)
                    ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }
                    // In a P2P chat the title stays hidden. Otherwise StackRules decides from the
                    // item and the one just above it, so an item at adapter position 5 is checked
                    // against the item at position 4.
                    if (item.isP2PChat) {
                        tvTitle.isVisible = false
                    } else {
                        tvTitle.isVisible =
                            !stackRules.isNeedHideTitle(item, getItemByPosition(bindingAdapterPosition - 1))
                    }
                    tvTitle.setUserName(item.senderUserName)
                    tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                }
            }
            // The link view is cleared when the holder is recycled, so its next item does not
            // start with the previous item's link content.
            onViewRecycled { binding.vLink.clear() }
            // The incoming overload of decorateMessage also receives the avatar and title views
            // and the P2P flag, so decoration can act on them.
            decorate { item ->
                decorateMessage(
                    stackRules, binding.root, binding.ivAvatar, binding.tvTitle, item.isP2PChat, item, bindingAdapterPosition,
                    getItemByPosition
                )
            }
            // Offsets use the same previous-position item as the title rule, keeping spacing
            // consistent with stacking.
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )

/**
 * Creates the delegate for outgoing link messages; its layout has no avatar or title, so only the
 * row and link clicks are forwarded.
 */
fun myLinkMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyLinkMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate(
        // Handles only outgoing link messages
        { item -> item is MyLinkMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(ComponentType.TEXT, ComponentType.LINK, ComponentType.MESSAGE_STATUS)
                .create()
        },
        {
            with(binding) {
                vText.textSize = deviceUtil.getTextMessageSize()
            }
            bind { item ->
                with(binding) {
                    vText.textSize = deviceUtil.getTextMessageSize()
                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vText.text = item.text
                    vText.setupListeners(messageTextViewModel, item.id.chatId)
                    vStatus.setTime(item.dateInMillis)
                    // Only the outgoing status view receives the delegate's lifecycle along with
                    // the status.
                    vStatus.setStatus(item.status, lifecycle)
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                }
            }
            onViewRecycled { binding.vLink.clear() }
            // This overload gets no avatar or title views, because the outgoing layout was built
            // without them.
            decorate { item ->
                decorateMessage(stackRules, binding.root, item, bindingAdapterPosition, getItemByPosition)
            }
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )
