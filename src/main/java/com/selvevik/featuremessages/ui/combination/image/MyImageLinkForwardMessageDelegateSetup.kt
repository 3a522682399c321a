/*
 * Prepares each view holder for an image message that carries a link and a forward part. The text
 * size is set once here, then binding goes to a MyImageLinkForwardMessageBinder built from this
 * setup and the holder, and cleanup goes to a MyImageLinkForwardMessageRecycler for the same
 * holder. The constructor's view models, lifecycle and stackRules are public properties, and the
 * whole setup object is handed to the binder. Decoration and offsets are added as callbacks that
 * run later, when the list lays out.
 */
package com.selvevik.featuremessages.ui.combination.image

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
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class MyImageLinkForwardMessageDelegateSetup(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val linkViewModel: LinkViewModel,
    val forwardViewModel: ForwardViewModel,
    val stackRules: StackRules,
) : (AdapterDelegate.ViewHolder<MyImageLinkForwardMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyImageLinkForwardMessageUIModel, MessageViewBinding>) = with(holder) {
        binding.vText.textSize = deviceUtil.textMessageSize

        // Unlike the sibling setups, which fill views in an inline lambda, binding here lives in a
        // separate object that receives both this setup and the holder.
        bind(MyImageLinkForwardMessageBinder(this@MyImageLinkForwardMessageDelegateSetup, holder))

        onViewRecycled(MyImageLinkForwardMessageRecycler(holder))

        decorate {
            // The position and neighbours are read each time decoration runs, not at setup.
            decorateMessage(
                stackRules,
                binding.root,
                it,
                bindingAdapterPosition,
                getItemByPosition,
            )
        }

        // The previous neighbour is the item at one position earlier; for example, an item at
        // position 4 is compared with item 3 when stackRules sets the gap.
        offsets { item, offsets ->
            setupOffsets(
                stackRules = stackRules,
                outRect = offsets,
                currentItem = item,
                prevItem = getItemByPosition(bindingAdapterPosition - 1),
            )
        }
    }
}
