/*
 * Builds the click listeners, recycle hooks and per-item binders for image messages, plus the
 * holder setup for an own captioned image that replies. That setup is invoked with a holder and
 * fixes its text size, binder, recycle hook, decoration and offsets. The binders then run for each
 * item and hand a MessageDeps to bindMessage. Listeners capture a view model or setup together
 * with the item, and they call the view model only on tap, reading the image or link from the item
 * at that moment. Forward and reply helpers are aliases of the plain ones wherever the behaviour
 * is the same.
 */
package com.selvevik.featuremessages.ui.combination.image

import android.view.View
import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.OnClick
import com.selvevik.featuremessages.ui.base.delegates.ReleaseOnRecycle
import com.selvevik.featuremessages.ui.base.delegates.bindMessage
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithImage
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/** Sets a holder up for an own image with a caption that replies; [ImageTextReplyMessageBind] shows each message. */
class ImageTextReplyMessageBlock(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val replyViewModel: ReplyViewModel,
    val stackRules: StackRules
) : (ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) -> Unit {
    /**
     * Runs with the holder as receiver, so binding, bind, onViewRecycled, decorate, offsets,
     * bindingAdapterPosition and getItemByPosition all resolve on the holder. The view models come
     * from this block's fields.
     */
    override fun invoke(holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) = with(holder) {
        // The text size is taken from deviceUtil here, while the holder is being set up. This code
        // does not set it again on each bind.
        binding.vText.setTextSize(deviceUtil.textMessageSize)
        // The binder receives this block and the holder, so every item it binds reads its view
        // models from this block.
        bind(ImageTextReplyMessageBind(this@ImageTextReplyMessageBlock, holder))
        onViewRecycled(messageRecycledCallback(holder))
        // bindingAdapterPosition is read inside the lambda, so decoration uses the position
        // current when the lambda runs, not the position at setup.
        decorate { decorateMessage(stackRules, binding.root, it, bindingAdapterPosition, getItemByPosition) }
        // Offsets compare the item with the one just above it, at bindingAdapterPosition - 1. For
        // the first row that index is -1, and what comes back then is up to getItemByPosition.
        offsets { item, outRect -> setupOffsets(stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1)) }
    }
}

/**
 * Each call makes a new OnClick that holds this item. A tap passes the whole message to
 * onMessageClick.
 */
internal fun messageRootClickListener(messageViewModel: MessageViewModel, item: MessageUIModel): View.OnClickListener =
    OnClick { messageViewModel.onMessageClick(item) }

/**
 * item.image is read when the view is tapped, not when the listener is made.
 */
internal fun messageImageClickListener(mediaViewModel: MediaViewModel, item: WithImage): View.OnClickListener =
    OnClick { mediaViewModel.onMediaClick(item.image) }

/**
 * ReleaseOnRecycle serves directly as the () -> Unit hook, so it is itself callable with no
 * arguments.
 */
internal fun messageRecycledCallback(holder: ViewHolder<*, MessageViewBinding>): () -> Unit = ReleaseOnRecycle(holder)

/**
 * This alias and the forward and reply helpers below that only delegate behave exactly like the
 * plain ones, so changing a plain one changes them too.
 */
internal fun forwardMessageRootClickListener(messageViewModel: MessageViewModel, item: MessageUIModel) = messageRootClickListener(messageViewModel, item)

internal fun forwardMessageImageClickListener(mediaViewModel: MediaViewModel, item: WithImage) = messageImageClickListener(mediaViewModel, item)

/**
 * onForwardClick receives the whole item.
 */
internal fun forwardMessageForwardClickListener(forwardViewModel: ForwardViewModel, item: WithForward): View.OnClickListener =
    OnClick { forwardViewModel.onForwardClick(item) }

internal fun forwardMessageRecycledCallback(holder: ViewHolder<*, MessageViewBinding>) = messageRecycledCallback(holder)

internal fun replyMessageRootClickListener(messageViewModel: MessageViewModel, item: MessageUIModel) = messageRootClickListener(messageViewModel, item)

internal fun replyMessageImageClickListener(mediaViewModel: MediaViewModel, item: WithImage) = messageImageClickListener(mediaViewModel, item)

/**
 * Like the forward listener, this passes the whole message, here to onReplyClick.
 */
internal fun replyMessageReplyClickListener(replyViewModel: ReplyViewModel, item: WithReply): View.OnClickListener =
    OnClick { replyViewModel.onReplyClick(item) }

/**
 * Per-item binder for an own image with a link and a forward header. It keeps the setup and the
 * holder, and it is called with each item.
 */
internal class MyImageLinkForwardMessageBinder(
    private val setup: MyImageLinkForwardMessageDelegateSetup,
    private val holder: ViewHolder<MyImageLinkForwardMessageUIModel, MessageViewBinding>
) : (MyImageLinkForwardMessageUIModel) -> Unit {
    /**
     * Runs with setup as receiver, so every value handed to MessageDeps comes from
     * MyImageLinkForwardMessageDelegateSetup.
     */
    override fun invoke(item: MyImageLinkForwardMessageUIModel) = with(setup) {
        // A fresh MessageDeps is built on every bind. lifecycle and deviceUtil go third and fourth
        // by position and the rest go by name. No avatar or user name view model is passed.
        bindMessage(
            MessageDeps(
                stackRules, messageViewModel, lifecycle, deviceUtil, messageTextViewModel = messageTextViewModel,
                linkViewModel = linkViewModel, forwardViewModel = forwardViewModel, mediaViewModel = mediaViewModel
            ),
            holder, item
        )
    }
}

internal class MyImageLinkForwardMessageRecycler(holder: ViewHolder<MyImageLinkForwardMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/**
 * The lambda holds the setup rather than the view model, so setup.messageViewModel is read at tap
 * time.
 */
internal class MyImageLinkMessageRootClick(setup: MyImageLinkMessageDelegateSetup, item: MyImageLinkMessageUIModel) :
    OnClick({ setup.messageViewModel.onMessageClick(item) })

/**
 * The image passed on is item.image as it stands at tap time.
 */
internal class MyImageLinkMessagePreviewClick(setup: MyImageLinkMessageDelegateSetup, item: MyImageLinkMessageUIModel) :
    OnClick({ setup.mediaViewModel.onMediaClick(item.image) })

internal class MyImageLinkMessageLinkClick(setup: MyImageLinkMessageDelegateSetup, item: MyImageLinkMessageUIModel) :
    OnClick({ setup.linkViewModel.onLinkClick(item.link) })

internal class MyImageLinkMessageRecycler(holder: ViewHolder<MyImageLinkMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/**
 * The reply-image classes mirror the link classes above, and add a reply tap.
 */
internal class MyImageLinkReplyMessageRootClick(setup: MyImageLinkReplyMessageDelegateSetup, item: MyImageLinkReplyMessageUIModel) :
    OnClick({ setup.messageViewModel.onMessageClick(item) })

internal class MyImageLinkReplyMessagePreviewClick(setup: MyImageLinkReplyMessageDelegateSetup, item: MyImageLinkReplyMessageUIModel) :
    OnClick({ setup.mediaViewModel.onMediaClick(item.image) })

internal class MyImageLinkReplyMessageLinkClick(setup: MyImageLinkReplyMessageDelegateSetup, item: MyImageLinkReplyMessageUIModel) :
    OnClick({ setup.linkViewModel.onLinkClick(item.link) })

/**
 * The whole message goes to onReplyClick.
 */
internal class MyImageLinkReplyMessageReplyClick(setup: MyImageLinkReplyMessageDelegateSetup, item: MyImageLinkReplyMessageUIModel) :
    OnClick({ setup.replyViewModel.onReplyClick(item) })

internal class MyImageLinkReplyMessageRecycler(holder: ViewHolder<MyImageLinkReplyMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)
