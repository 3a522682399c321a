/*
 * Builds four RecyclerView adapter delegates for chat messages that show text with a link preview
 * plus either a forwarded message or a reply. Each delegate accepts items of one UI model class
 * and builds its view from the binding factory, stacking components on a left or right layout. Its
 * setup block then pushes the item's data and click handlers into those views on each bind, and
 * clears the link view when the holder is recycled. It also derives decoration and item offsets
 * from StackRules by comparing the item with the item before it. The left-layout variants add a
 * title and avatar and hide the read status, while the "My" variants use the right layout and give
 * the status view a Lifecycle.
 */
package com.selvevik.featuremessages.ui.combination.link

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
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * Left-layout delegate for LinkForwardMessageUIModel; components are added top to bottom in the
 * order passed to add, so the forward block sits above the text and the link preview.
 */
fun linkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<LinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate<LinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        { it is LinkForwardMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.FORWARD,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS,
                ).create()
        },
        {
            // Only the left-layout delegates call this; the right-layout ones keep the read
            // indicator.
            binding.vStatus.hideReadStatus()
            // Sets the size before any item is bound, so a freshly created view already has it.
            binding.vText.textSize = deviceUtil.getTextMessageSize()
            bind { item ->
                with(binding) {
                    // Applied again on every bind so a reused holder picks up the current size
                    // from deviceUtil rather than the one read when the view was created.
                    vText.textSize = deviceUtil.getTextMessageSize()

                    // Each listener closes over the item passed to this bind, so rebinding a
                    // recycled holder replaces the handlers and never fires for a stale item.
                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                    vText.setText(item.text)
                    // The text listeners are scoped to the chat found in the item's id.
                    vText.setupListeners(messageTextViewModel, item.id.chatId)

                    vStatus.setTime(item.dateInMillis)
                    vStatus.setStatus(item.status)

                    ivAvatar.setImage(item.avatar)
                    ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }

                    // In a P2P chat the title is hidden whatever the neighbours are; otherwise
                    // StackRules compares this item with the item one position earlier, e.g. the
                    // item at position 7 is checked against the one at 6.
                    if (item.isP2PChat) {
                        tvTitle.isVisible = false
                    } else {
                        // the title is hidden when the message is stacked under the previous one
                        tvTitle.isVisible =
                            !stackRules.isNeedHideTitle(item, getItemByPosition(bindingAdapterPosition - 1))
                    }
                    // The name and click handler are set even when the title is hidden, so the
                    // view never holds the previous item's sender.
                    tvTitle.setUserName(item.senderUserName)
                    tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }

                    // The whole item goes to the forward handler, not just item.forward.
                    vForward.setForward(item.forward)
                    vForward.setOnClickListener { forwardViewModel.onForwardClick(item) }
                }
            }
            // Clears the link view before the holder is reused, so the next item starts from an
            // empty preview until setLink runs in its own bind.
            onViewRecycled { binding.vLink.clear() }
            // This overload also receives the avatar and title views and the P2P flag, and it can
            // look up neighbouring items through getItemByPosition.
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

            // Offsets, like the title rule, depend on this item and the one at
            // bindingAdapterPosition - 1.
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )

/**
 * Right-layout delegate for MyLinkForwardMessageUIModel; it has no title or avatar, so it needs no
 * user-name or avatar view models and takes a Lifecycle instead.
 */
fun myLinkForwardMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    forwardViewModel: ForwardViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate<MyLinkForwardMessageUIModel, DisplayableItem, MessageViewBinding>(
        { it is MyLinkForwardMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.FORWARD,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS,
                ).create()
        },
        {
            // Same pattern as the left variant: set once here and reapplied in bind, but the read
            // status is not hidden.
            binding.vText.textSize = deviceUtil.getTextMessageSize()
            bind { item ->
                with(binding) {
                    vText.textSize = deviceUtil.getTextMessageSize()

                    // Message, link and text wiring matches the left-layout forward delegate.
                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                    vText.setText(item.text)
                    vText.setupListeners(messageTextViewModel, item.id.chatId)

                    vStatus.setTime(item.dateInMillis)
                    // Unlike the left variants, the status view also gets the lifecycle passed
                    // into this delegate.
                    vStatus.setStatus(item.status, lifecycle)

                    // Forward content and its handler are reset on every bind, like the other
                    // per-item views.
                    vForward.setForward(item.forward)
                    vForward.setOnClickListener { forwardViewModel.onForwardClick(item) }
                }
            }
            // Same recycle cleanup as the other delegates, so a reused holder shows no old link.
            onViewRecycled { binding.vLink.clear() }
            // Shorter decorateMessage overload with only the root view, matching a layout that has
            // no avatar or title.
            decorate { item ->
                decorateMessage(
                    stackRules,
                    binding.root,
                    item,
                    bindingAdapterPosition,
                    getItemByPosition
                )
            }

            // Offsets use the same previous-item rule as the left variants.
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )

/**
 * Left-layout delegate for LinkReplyMessageUIModel; it matches the forward version except that a
 * REPLY component takes the place of FORWARD.
 */
fun linkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    userNameViewModel: UserNameViewModel,
    avatarViewModel: AvatarViewModel,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<LinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate<LinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        { it is LinkReplyMessageUIModel },
        { _, _ ->
            bindingFactory.left()
                .add(
                    ComponentType.TITLE,
                    ComponentType.AVATAR,
                    ComponentType.REPLY,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // The read indicator is hidden for this left-layout variant too.
            binding.vStatus.hideReadStatus()
            binding.vText.textSize = deviceUtil.getTextMessageSize()
            // The bind body repeats the forward delegate's steps, so a change to one left variant
            // usually has to be mirrored here.
            bind { item ->
                with(binding) {
                    vText.textSize = deviceUtil.getTextMessageSize()

                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                    vText.setText(item.text)
                    vText.setupListeners(messageTextViewModel, item.id.chatId)

                    vStatus.setTime(item.dateInMillis)
                    // The status is set without a lifecycle, the same as in the other left
                    // variant.
                    vStatus.setStatus(item.status)

                    ivAvatar.setImage(item.avatar)
                    ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }

                    // Title visibility follows the same P2P and stacking rule as in the forward
                    // delegate.
                    if (item.isP2PChat) {
                        tvTitle.isVisible = false
                    } else {
                        // the title is hidden when the message is stacked under the previous one
                        tvTitle.isVisible =
                            !stackRules.isNeedHideTitle(item, getItemByPosition(bindingAdapterPosition - 1))
                    }
                    tvTitle.setUserName(item.senderUserName)
                    tvTitle.setOnClickListener { userNameViewModel.onUserNameClick(item) }

                    // The reply preview is rebound on every bind, and its click passes the whole
                    // item to the reply handler.
                    vReply.setReply(item.reply)
                    vReply.setOnClickListener { replyViewModel.onReplyClick(item) }
                }
            }
            // Link cleanup on recycle, as in every delegate here.
            onViewRecycled { binding.vLink.clear() }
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
            // Offsets come from the item and its predecessor, like the other three delegates.
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )

/**
 * Right-layout delegate for MyLinkReplyMessageUIModel, the reply counterpart of
 * myLinkForwardMessageDelegate.
 */
fun myLinkReplyMessageDelegate(
    stackRules: StackRules,
    bindingFactory: MessageViewBindingFactory,
    lifecycle: Lifecycle,
    replyViewModel: ReplyViewModel,
    linkViewModel: LinkViewModel,
    messageTextViewModel: MessageTextViewModel,
    messageViewModel: MessageViewModel,
    deviceUtil: DeviceUtil
): AdapterDelegate<MyLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding> =
    AdapterDelegate<MyLinkReplyMessageUIModel, DisplayableItem, MessageViewBinding>(
        { it is MyLinkReplyMessageUIModel },
        { _, _ ->
            bindingFactory.right()
                .add(
                    ComponentType.REPLY,
                    ComponentType.TEXT,
                    ComponentType.LINK,
                    ComponentType.MESSAGE_STATUS
                )
                .create()
        },
        {
            // Initial text size before any bind.
            binding.vText.textSize = deviceUtil.getTextMessageSize()
            bind { item ->
                with(binding) {
                    vText.textSize = deviceUtil.getTextMessageSize()

                    root.setOnClickListener { messageViewModel.onMessageClick(item) }
                    vLink.setLink(item.link)
                    vLink.setOnClickListener { linkViewModel.onLinkClick(item.link) }
                    vText.setText(item.text)
                    vText.setupListeners(messageTextViewModel, item.id.chatId)

                    vStatus.setTime(item.dateInMillis)
                    // The lifecycle is passed to the status view, as in the other right-layout
                    // delegate.
                    vStatus.setStatus(item.status, lifecycle)

                    vReply.setReply(item.reply)
                    // Reply clicks go to replyViewModel with the bound item.
                    vReply.setOnClickListener { replyViewModel.onReplyClick(item) }
                }
            }
            // Clears the link preview when the holder is recycled.
            onViewRecycled { binding.vLink.clear() }
            decorate { item ->
                decorateMessage(
                    stackRules,
                    binding.root,
                    item,
                    bindingAdapterPosition,
                    getItemByPosition
                )
            }
            // Same offset rule as the other delegates: current item and the one before it.
            offsets { item, outRect ->
                setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1))
            }
        }
    )
