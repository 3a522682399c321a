/*
 * Configures a view holder for a plain message that has an image and text, in the same order as
 * the forward block but without the forward view. Invoking the block registers a bind step that
 * sets the text size, the status, the preview ratio and image, and the text with its listeners
 * from each item. Root clicks go to the message view model and image clicks go to the media view
 * model. It then registers a recycle callback, a decoration step, and an offsets step that looks
 * up the item one adapter position earlier.
 */
package com.selvevik.featuremessages.ui.combination.image

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage
import androidx.lifecycle.Lifecycle

class ImageTextMessageBlock(
		private val deviceUtil: DeviceUtil,
		private val messageViewModel: MessageViewModel,
		private val lifecycle: Lifecycle,
		private val mediaViewModel: MediaViewModel,
		private val messageTextViewModel: MessageTextViewModel,
		private val stackRules: StackRules) : (ViewHolder<MyImageTextMessageUIModel, MessageViewBinding>) -> Unit {
	override fun invoke(holder: ViewHolder<MyImageTextMessageUIModel, MessageViewBinding>) {
		// The size is set before any bind and again inside the bind step, so the text is sized
		// even before the first item arrives.
		holder.binding.vText.setTextSize(deviceUtil.textMessageSize)

		holder.bind {
			with(holder.binding) {
				vText.setTextSize(deviceUtil.textMessageSize)

				root.setOnClickListener(messageRootClickListener(messageViewModel, it))

				vStatus.setTime(it.dateInMillis)
				vStatus.setStatus(it.status, lifecycle)

				// The preview must be a message media image; a null preview fails the cast.
				imPreview.setRatio(MessageImageRatio.computeImageRatio(it.image.preview as MessageMediaImage))
				imPreview.setImage(it.image.preview)
				imPreview.setOnClickListener(messageImageClickListener(mediaViewModel, it))

				vText.setText(it.text)
				// Only the chat id taken from the item's id is passed to the text listeners, not
				// the whole item.
				vText.setupListeners(messageTextViewModel, it.id.chatId)
			}
		}

		holder.onViewRecycled(messageRecycledCallback(holder))

		holder.decorate { decorateMessage(stackRules, holder.binding.root, it, holder.bindingAdapterPosition, holder.getItemByPosition) }
		holder.offsets { item, outRect ->
			setupOffsets(stackRules, outRect, item, holder.getItemByPosition(holder.bindingAdapterPosition -1))
		}
	}
}
