package com.selvevik.featuremessages.ui.combination.image

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.base.model.StackableMessage
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Sets up the view holder of an own image message with text and a reply.
 */
private class MyImageTextReplyMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val replyViewModel: ReplyViewModel,
    private val stackRules: StackRules
) : (ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) -> Unit {
    /**
     * Configures the holder and registers callbacks. Per-item data is applied later by ItemBinder,
     * so only item-independent setup such as the text size belongs here.
     */
    override fun invoke(holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>): Unit = holder.run {
        binding.vText.setTextSize(deviceUtil.textMessageSize)
        bind(ItemBinder(this))
        onViewRecycled(RecycleCallback(this))
        // The cast assumes every item reaching this holder is a StackableMessage; any other type
        // throws ClassCastException.
        decorate { item -> decorateMessage(stackRules, binding.root, item as StackableMessage, bindingAdapterPosition, getItemByPosition) }
        // Offsets depend on the item right before this one.
        offsets { item, outRect ->
            setupOffsets(
                stackRules, outRect, item as DisplayableItem, getItemByPosition(bindingAdapterPosition - 1)
            )
        }
    }

    class RecycleCallback(private val holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) : () -> Unit {
        override fun invoke() {
            // Clears the old text so a reused holder does not show another message's text before
            // the next bind.
            holder.binding.vText.text = null
        }
    }

    /**
     * Inner so it can reach the outer binder's view models and lifecycle.
     */
    inner class ItemBinder(
        holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>
    ) : (ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) -> Unit {
        override fun invoke(holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>): Unit = with(holder) {
            // Only the bubble colour is taken from interactions, applied as the checkered view's
            // background.
            messageViewModel.getMessageInteractions(item.id)
                .observe(
                    { uiModel ->
                        binding.vCheckered.setBackgroundColor(uiModel.bubbleColor)
                    }, lifecycle, this
                )
            // Delivery state may be null, in which case nothing is observed and no delivery state
            // is rendered.
            messageViewModel.getMessageDelivery(item.id)?.observe({ e -> render(e, binding) }, lifecycle, this)
            mediaViewModel.bindMedia(item.id, item.media) { e -> render(e, binding) }
                .observe(lifecycle)
            messageTextViewModel.bindTextMessageContent(item.text, item.id, this) { e ->
                render(
                    e,
                    binding
                )
            }
            // Load intents raised from the reply view are routed back into the same
            // ReplyViewModel.
            replyViewModel.bindReply(
                replyObject = item.reply,
                messageId = item.id,
                senderId = item.senderId,
                holder = this,
                binding = binding.vTextMessageContainer,
                onLoadIntent = { replyViewModel.offerLoadIntent(it) },
                onRender = { e ->
                    render(e, binding)
                }
            )
                .observe(lifecycle)
        }
    }
}
