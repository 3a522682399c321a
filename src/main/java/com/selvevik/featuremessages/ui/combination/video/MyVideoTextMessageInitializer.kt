/*
 * Sets up a view holder once for an own video message with text. It sets the text size and
 * registers a binder for each bound item and a recycler for when the view is recycled. The
 * decorate and offsets hooks use the shared StackRules. The initializer is itself a function of
 * the holder. Its public values are read by the binder, which is built with this instance.
 */
package com.selvevik.featuremessages.ui.combination.video

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class MyVideoTextMessageInitializer(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val stackRules: StackRules,
) : (AdapterDelegate.ViewHolder<MyVideoTextMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyVideoTextMessageUIModel, MessageViewBinding>) {
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())
        // The binder gets this initializer, so it reads the dependencies from these fields.
        holder.bind(MyVideoTextMessageBinder(this, holder))
        holder.onViewRecycled(MyVideoTextMessageRecycler(holder))
        // Decoration gets the live adapter position and the item lookup, so neighbouring items can
        // shape it.
        holder.decorate {
            decorateMessage(
                stackRules,
                holder.binding.root,
                it,
                holder.bindingAdapterPosition,
                holder.getItemByPosition
            )
        }
        // Offsets compare the item with the one before it, read at call time. Position 4 looks up
        // position 3.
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
