/*
 * Prepares each view holder for an image message with text and a link. Setup sets the text size,
 * then registers a bind lambda that fills the status, the preview image, the text and the link. It
 * also registers a recycler and the decoration and offset callbacks. Every bind makes new click
 * listeners from this setup and the current item, so the shared view models reach them through the
 * setup object.
 */
package com.selvevik.featuremessages.ui.combination.image

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

internal class MyImageLinkMessageDelegateSetup(
    val deviceUtil: DeviceUtil,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle,
    val mediaViewModel: MediaViewModel,
    val messageTextViewModel: MessageTextViewModel,
    val linkViewModel: LinkViewModel,
    val stackRules: StackRules,
) : (AdapterDelegate.ViewHolder<MyImageLinkMessageUIModel, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyImageLinkMessageUIModel, MessageViewBinding>) = with(holder) {
        binding.vText.textSize = deviceUtil.textMessageSize

        bind { item ->
            binding.vText.textSize = deviceUtil.textMessageSize

            // New listeners are made on each bind and capture the item being bound, so after reuse
            // the clicks point at the new item.
            binding.root.setOnClickListener(MyImageLinkMessageRootClick(this@MyImageLinkMessageDelegateSetup, item))

            binding.vStatus.setTime(item.dateInMillis)
            binding.vStatus.setStatus(item.status, lifecycle)

            // The preview must be a MessageMediaImage, because any other type makes this cast
            // throw ClassCastException. The ratio is set before the image is applied.
            binding.imPreview.setRatio(MessageImageRatio.computeImageRatio((item.image.preview as MessageMediaImage)))
            binding.imPreview.setImage(item.image.preview)
            binding.imPreview.setOnClickListener(MyImageLinkMessagePreviewClick(this@MyImageLinkMessageDelegateSetup, item))

            binding.vText.setText(item.text)
            // The text listeners are tied to the chat id of the message being bound.
            binding.vText.setupListeners(messageTextViewModel, item.id.chatId)

            binding.vLink.setLink(item.link)
            binding.vLink.setOnClickListener(MyImageLinkMessageLinkClick(this@MyImageLinkMessageDelegateSetup, item))
        }

        onViewRecycled(MyImageLinkMessageRecycler(holder))

        decorate {
            decorateMessage(
                stackRules,
                binding.root,
                it,
                bindingAdapterPosition,
                getItemByPosition,
            )
        }

        // The offsets compare the item with the one just before its current adapter position; for
        // example, position 7 reads item 6.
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
