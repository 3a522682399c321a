package com.selvevik.featuremessages.ui.combination.image

import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

/**
 * Reply variant of the bind step, run for each item bound to holder. Dependencies are read from
 * the setup on every call.
 */
class ImageTextReplyMessageBind(
		private val setup: ImageTextReplyMessageBlock,
		private val holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) : (MyImageTextReplyMessageUIModel) -> Unit {
	override fun invoke(item: MyImageTextReplyMessageUIModel) {
		with(holder.binding) {
			// Text size is applied on each bind only.
			vText.setTextSize(setup.deviceUtil.textMessageSize)

			// Listeners capture this item, replacing those from the previous message.
			root.setOnClickListener(replyMessageRootClickListener(setup.messageViewModel, item))

			vStatus.setTime(item.dateInMillis)
			vStatus.setStatus(item.status, setup.lifecycle)

			// The preview must be a message media image; a null preview fails the cast.
			imPreview.setRatio(MessageImageRatio.computeImageRatio(item.image.preview as MessageMediaImage))
			imPreview.setImage(item.image.preview)
			imPreview.setOnClickListener(replyMessageImageClickListener(setup.mediaViewModel, item))

			vText.setText(item.text)
			vText.setupListeners(setup.messageTextViewModel, item.id.chatId)
			vReply.setReply(item.reply)
			vReply.setOnClickListener(replyMessageReplyClickListener(setup.replyViewModel, item))
		}
	}
}
