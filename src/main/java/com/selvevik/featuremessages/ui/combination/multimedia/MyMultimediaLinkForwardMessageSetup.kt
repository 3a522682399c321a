/*
 * Sets up a holder for a message that combines media, text, a link and a forwarded part. It
 * applies the text size, then hands per-item binding to a MyMultimediaLinkForwardMessageBind built
 * from every view model and the holder itself. It also registers a recycle callback, and adds
 * decoration and spacing that both follow stackRules. The view models are only passed along here;
 * items are read in the objects and lambdas given to the holder.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Is itself a function over a holder, so one instance can set up any number of holders. It keeps
 * no per-holder state, because everything tied to a holder is captured in what it registers on
 * that holder.
 */
internal class MyMultimediaLinkForwardMessageSetup(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel,
    private val forwardViewModel: ForwardViewModel,
    private val stackRules: StackRules,
) : (ViewHolder<MyMultimediaLinkForwardMessageUIModel, MessageViewBinding>) -> Unit {

    /**
     * The text size is set once here, before any item arrives. Offsets compare an item only with
     * the one directly above it: at bindingAdapterPosition 5, setupOffsets gets the item at 4.
     * decorateMessage instead gets the position and the whole getItemByPosition lookup.
     */
    override fun invoke(holder: ViewHolder<MyMultimediaLinkForwardMessageUIModel, MessageViewBinding>) {
        // Size
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        // Binding
        holder.bind(
            MyMultimediaLinkForwardMessageBind(
                deviceUtil = deviceUtil,
                messageViewModel = messageViewModel,
                lifecycle = lifecycle,
                mediaViewModel = mediaViewModel,
                messageTextViewModel = messageTextViewModel,
                linkViewModel = linkViewModel,
                forwardViewModel = forwardViewModel,
                holder = holder,
            ),
        )

        // Recycling
        holder.onViewRecycled(
            MyMultimediaLinkForwardMessageRecycleCallback(
                holder = holder,
            ),
        )

        // Decoration
        holder.decorate { item ->
            decorateMessage(
                stackRules,
                holder.binding.root,
                item,
                holder.bindingAdapterPosition,
                holder.getItemByPosition,
            )
        }

        // Offsets against the previous item
        holder.offsets { item, outRect ->
            setupOffsets(
                stackRules,
                outRect,
                item,
                holder.getItemByPosition(holder.bindingAdapterPosition - 1),
            )
        }
    }
}
