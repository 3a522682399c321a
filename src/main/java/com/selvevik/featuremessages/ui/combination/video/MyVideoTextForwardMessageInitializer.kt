/*
 * Sets up a view holder once for an own video message with text and forward info. The binder it
 * registers fills the views per item, and the recycler callback runs when the view is recycled.
 * The holder's decorate and offsets hooks both use StackRules. Being a function of the holder,
 * this class can be handed to the adapter delegate as its initializer. Its values are public so
 * the binder, built with this instance, can read the device utility, lifecycle and view models.
 */
package com.selvevik.featuremessages.ui.combination.video

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class MyVideoTextForwardMessageInitializer(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val forwardViewModel: ForwardViewModel,
    val stackRules: StackRules,
) : (AdapterDelegate.ViewHolder<MyVideoTextForwardMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyVideoTextForwardMessageUIModel, MessageViewBinding>) {
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())
        holder.bind(MyVideoTextForwardMessageBinder(this, holder))
        holder.onViewRecycled(MyVideoTextForwardMessageRecycler(holder))
        // Decoration gets the live adapter position and the item lookup, so its result can depend
        // on other items in the list.
        holder.decorate {
            decorateMessage(
                stackRules,
                holder.binding.root,
                it,
                holder.bindingAdapterPosition,
                holder.getItemByPosition
            )
        }
        // The previous item is looked up at bindingAdapterPosition - 1 when offsets are computed.
        // Item 3 is compared with item 2.
        holder.offsets { item, outRect ->
            setupOffsets(
                stackRules,
                outRect,
                item,
                holder.getItemByPosition(holder.bindingAdapterPosition - 1)
            )
        }
    }
}
