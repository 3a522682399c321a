/*
 * Defines four list-adapter delegates for text bubbles that carry a forward or reply block. Two
 * are for other members' messages on the left and two for the user's own on the right. Each builds
 * its view once from a component list, then registers a bind step that writes the item into the
 * views and replaces click listeners, plus a decorate step and an offsets step. Bind, decoration
 * and offsets all reach the neighbouring item through bindingAdapterPosition and
 * getItemByPosition, which is how grouping with the message above is decided. Incoming variants
 * also manage the title and avatar, and own variants pass the lifecycle to the status view.
 */
package com.selvevik.featuremessages.ui.combination.text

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
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.adapterDelegate

/**
 * Builds the delegate for incoming forwarded text messages. It uses a left-aligned binding with
 * title, avatar, text, forward block and status.
 */
fun textForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = adapterDelegate<TextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.TEXT,
                    ComponentType.FORWARD,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // Incoming messages never show a read mark. This is set once per created view, and
            // bind never turns it back on.
            binding.vStatus.hideReadStatus()
            // Size is applied at creation too, so the text view already has it before the first
            // bind.
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())

            // Text size is set again on every bind, not only at creation, so recycled holders pick
            // up the current size setting.
            bind { item ->
                binding.vText.setTextSize(deviceUtil.getTextMessageSize())
                // Listeners are replaced on every bind because they capture the item. A recycled
                // view would otherwise report clicks for the item it showed before.
                binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
                // onViewRecycled clears nothing, so assigning text here is what replaces the
                // previous item's text in a reused view.
                binding.vText.text = item.text
                // Text listeners are bound again for each item with its chat id, taken from
                // item.id.chatId.
                binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
                binding.vStatus.setTime(item.dateInMillis)
                binding.vStatus.setStatus(item.status)
                // The avatar image and its click target are set for every item. decorateMessage
                // below also receives this view, so grouping can still change it after bind.
                binding.ivAvatar.setImage(item.avatar)
                binding.ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }
                // In one-to-one chats the sender name is always hidden. The stacking rules only
                // apply to group chats.
                if (item.isP2PChat) {
                    // GONE rather than INVISIBLE, so the hidden title takes no space in the
                    // bubble.
                    binding.tvTitle.visibility = View.GONE
                } else {
                    // Whether the title shows depends on the item above. For the first item,
                    // getItemByPosition is asked for position -1.
                    binding.tvTitle.visibility = if (
                        stackRules.isNeedHideTitle(
                            currentMessage = item,
                            previousItem = getItemByPosition(bindingAdapterPosition - 1)
                        )
                    ) View.GONE else View.VISIBLE
                }
                // The name and its listener are set even when the title is GONE, so a recycled
                // view never keeps the previous item's name.
                binding.tvTitle.setUserName(item.senderUserName)
                binding.tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }
                // The forward block and its listener are reset per item, so a recycled view never
                // shows or opens an older forward.
                binding.vForward.setForward(item.forward)
                binding.vForward.setOnClickListener { forwardViewModel.onForwardClick(item) }
            }
            // Nothing is released on recycling; every view this delegate touches is overwritten by
            // the next bind instead.
            onViewRecycled { }

            // Incoming decoration gets the avatar and name views plus the P2P flag, so grouping
            // can also change them.
            decorate {
                // decorateMessage receives the position and the lookup function itself, not a
                // previous item worked out here.
                decorateMessage(
                    stackRules = stackRules,
                    messageView = binding.root,
                    avatarView = binding.ivAvatar,
                    userNameView = binding.tvTitle,
                    isP2P = it.isP2PChat,
                    currentMessage = it,
                    position = bindingAdapterPosition,
                    getItemByPosition = getItemByPosition
                )
            }

            // Spacing uses the same previous item as the title check, so gaps follow the same
            // grouping.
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
 * Builds the delegate for the user's own forwarded text messages. It uses a right-aligned binding
 * with only text, forward block and status.
 */
fun myTextForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = adapterDelegate<MyTextForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.TEXT,
                    ComponentType.FORWARD,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // As in the incoming delegates, size is applied once before the first bind and again
            // in bind.
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())

            // The right-hand binding has no avatar or title, so bind sets only text, status and
            // forward.
            bind { item ->
                binding.vText.setTextSize(deviceUtil.getTextMessageSize())
                binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
                binding.vText.text = item.text
                binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
                binding.vStatus.setTime(item.dateInMillis)
                // Outgoing messages pass the lifecycle to the status view. Incoming ones use the
                // overload without it and have their read mark hidden.
                binding.vStatus.setStatus(item.status, lifecycle)
                // Forward content and its listener are replaced on every bind, the same as in the
                // incoming variant.
                binding.vForward.setForward(item.forward)
                binding.vForward.setOnClickListener { forwardViewModel.onForwardClick(item) }
            }
            // No recycling cleanup; bind overwrites every view it uses.
            onViewRecycled { }

            decorate {
                // Outgoing layouts have no avatar or title, so only the message view is decorated.
                decorateMessage(
                    stackRules = stackRules,
                    messageView = binding.root,
                    currentMessage = it,
                    position = bindingAdapterPosition,
                    getItemByPosition = getItemByPosition
                )
            }

            // Spacing uses the previous item at bindingAdapterPosition - 1, the same rule as for
            // incoming bubbles, so own and incoming messages share one spacing rule. An item at
            // position 5 is compared with position 4.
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
 * Builds the delegate for incoming text replies. It matches the forwarded variant, with a reply
 * block in place of the forward block.
 */
fun textReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = adapterDelegate<TextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.TEXT,
                    ComponentType.REPLY,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // Incoming replies also never show a read mark. Bind does not restore it.
            binding.vStatus.hideReadStatus()
            // Applied at creation, before the first bind.
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())

            // Reply bind follows the forward delegate step for step, with vReply in place of
            // vForward.
            bind { item ->
                binding.vText.setTextSize(deviceUtil.getTextMessageSize())
                // The root click listener is replaced on every bind so it carries this item.
                binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
                binding.vText.text = item.text
                binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
                binding.vStatus.setTime(item.dateInMillis)
                // One-argument setStatus, as for every incoming bubble; the read mark was hidden
                // at creation.
                binding.vStatus.setStatus(item.status)
                // Avatar image and listener are replaced on every bind so a reused row shows this
                // sender.
                binding.ivAvatar.setImage(item.avatar)
                binding.ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }
                if (item.isP2PChat) {
                    // In one-to-one chats the title is removed from layout whatever the item above
                    // is.
                    binding.tvTitle.visibility = View.GONE
                } else {
                    // The title check for replies uses the same previous-item rule. The first item
                    // asks for position -1.
                    binding.tvTitle.visibility = if (
                        stackRules.isNeedHideTitle(
                            currentMessage = item,
                            previousItem = getItemByPosition(bindingAdapterPosition - 1)
                        )
                    ) View.GONE else View.VISIBLE
                }
                binding.tvTitle.setUserName(item.senderUserName)
                binding.tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }
                // The reply preview and its listener are reset per item, so a recycled view never
                // shows or opens an older reply.
                binding.vReply.setReply(item.reply)
                binding.vReply.setOnClickListener { replyViewModel.onReplyClick(item) }
            }
            // Left empty; per-item state is reset by bind.
            onViewRecycled { }

            decorate {
                // Same decoration inputs as the forward delegate: avatar, title and P2P flag are
                // passed so grouping can adjust them.
                decorateMessage(
                    stackRules = stackRules,
                    messageView = binding.root,
                    avatarView = binding.ivAvatar,
                    userNameView = binding.tvTitle,
                    isP2P = it.isP2PChat,
                    currentMessage = it,
                    position = bindingAdapterPosition,
                    getItemByPosition = getItemByPosition
                )
            }

            // Offsets look one position back, so position 3 is compared with position 2, matching
            // the title check above.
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
 * Builds the delegate for the user's own text replies. It uses a right-aligned binding with text,
 * reply block and status.
 */
fun myTextReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
) = adapterDelegate<MyTextReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.TEXT,
                    ComponentType.REPLY,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // Applied at creation and again in bind.
            binding.vText.setTextSize(deviceUtil.getTextMessageSize())

            // Own reply bind: text, status with lifecycle, and the reply block only.
            bind { item ->
                binding.vText.setTextSize(deviceUtil.getTextMessageSize())
                binding.root.setOnClickListener { messageViewModel.onMessageClick(item) }
                binding.vText.text = item.text
                binding.vText.setupListeners(messageTextViewModel, item.id.chatId)
                binding.vStatus.setTime(item.dateInMillis)
                // The lifecycle overload is used for own messages, as in the own forward delegate.
                binding.vStatus.setStatus(item.status, lifecycle)
                // The reply preview is replaced for each item, as in the incoming variant.
                binding.vReply.setReply(item.reply)
                binding.vReply.setOnClickListener { replyViewModel.onReplyClick(item) }
            }
            // No recycling cleanup; bind resets everything it sets.
            onViewRecycled { }

            decorate {
                // Only the message view is decorated, since this binding has no avatar or title
                // views.
                decorateMessage(
                    stackRules = stackRules,
                    messageView = binding.root,
                    currentMessage = it,
                    position = bindingAdapterPosition,
                    getItemByPosition = getItemByPosition
                )
            }

            // Same previous-item spacing rule as the other three delegates.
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
