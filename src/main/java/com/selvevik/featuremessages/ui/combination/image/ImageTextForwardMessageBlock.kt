/*
 * Configures a view holder for a forwarded message that has an image and text. Invoking the block
 * registers a bind step that fills the shared message binding from each item: the text size, the
 * status time and state, the preview ratio and image, the text with its listeners, and the forward
 * view. Root, image and forward clicks go to the message, media and forward view models. It then
 * registers a recycle callback, a decoration step and an offsets step, and the offsets step
 * compares each item with the one at the previous adapter position.
 */
package com.selvevik.featuremessages.ui.combination.image

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage
import androidx.lifecycle.Lifecycle

internal class ImageTextForwardMessageBlock(
		private val deviceUtil: DeviceUtil,
		private val messageViewModel: MessageViewModel,
		private val lifecycle: Lifecycle,
		private val mediaViewModel: MediaViewModel,
		private val messageTextViewModel: MessageTextViewModel,
		private val forwardViewModel: ForwardViewModel,
		private val stackRules: StackRules) : (ViewHolder<MyImageTextForwardMessageUIModel, MessageViewBinding>) -> Unit {
	override fun invoke(holder: ViewHolder<MyImageTextForwardMessageUIModel, MessageViewBinding>) {
		// Text size is applied once at setup and again on every bind, and each time it reads
		// deviceUtil.textMessageSize afresh, so a rebound holder picks up the current size.
		holder.binding.vText.setTextSize(deviceUtil.textMessageSize)
		holder.bind {
			with(holder.binding) {
				vText.setTextSize(deviceUtil.textMessageSize)

				root.setOnClickListener(forwardMessageRootClickListener(messageViewModel, it))

				vStatus.setTime(it.dateInMillis)
				vStatus.setStatus(it.status, lifecycle)

				// The preview must be a message media image; a null preview fails the cast.
				imPreview.setRatio(MessageImageRatio.computeImageRatio(it.image.preview as MessageMediaImage))
				imPreview.setImage(it.image.preview)
				imPreview.setOnClickListener(forwardMessageImageClickListener(mediaViewModel, it))

				vText.setText(it.text)
				vText.setupListeners(messageTextViewModel, it.id.chatId)
				vForward.setForward(it.forward)
				vForward.setOnClickListener(forwardMessageForwardClickListener(forwardViewModel, it))
			}
		}

		holder.onViewRecycled(forwardMessageRecycledCallback(holder))

		holder.decorate { decorateMessage(stackRules, holder.binding.root, it, holder.bindingAdapterPosition, holder.getItemByPosition) }
		// For the first item the position passed is -1, and what getItemByPosition returns for it
		// is left to the holder.
		holder.offsets { item, outRect ->
			setupOffsets(stackRules, outRect, item, holder.getItemByPosition(holder.bindingAdapterPosition -1))
		}
	}
}
