/*
 * Sets up a view holder once for an own video message that carries a link and a reply. It applies
 * the text size and registers a binder that fills the views for each item. It also registers a
 * recycler callback for when the view is recycled. Stacking decoration and item offsets are tied
 * to the shared StackRules. The class is itself a function of the holder, and its dependencies are
 * public values because the binder is given the whole initializer.
 */
package com.selvevik.featuremessages.ui.combination.video

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class MyVideoLinkReplyMessageInitializer(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val linkViewModel: LinkViewModel,
    val replyViewModel: ReplyViewModel,
    val stackRules: StackRules,
) : (AdapterDelegate.ViewHolder<MyVideoLinkReplyMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyVideoLinkReplyMessageUIModel, MessageViewBinding>) {
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())
        holder.bind(MyVideoLinkReplyMessageBinder(this, holder))
        holder.onViewRecycled(MyVideoLinkReplyMessageRecycler(holder))
        holder.decorate {
            decorateMessage(
                stackRules,
                holder.binding.root,
                it,
                holder.bindingAdapterPosition,
                holder.getItemByPosition
            )
        }
        // Offsets are measured against the item one position earlier. For an item at position 5,
        // that means the item at 4. The position is read each time the lambda runs, not when it is
        // created.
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
