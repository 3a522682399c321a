package com.selvevik.featuremessages.ui.combination.image

import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

/**
 * Reply variant of the bind step, run for each item bound to holder. Dependencies are read from
 * the block on every call.
 */
class ImageTextReplyMessageBind(
		private val bind: ImageTextReplyMessageBlock,
		private val holder: ViewHolder<MyImageTextReplyMessageUIModel, MessageViewBinding>) : (MyImageTextReplyMessageUIModel) -> Unit {
	override fun invoke(it: MyImageTextReplyMessageUIModel) {
		with(holder.binding) {
			// Text size is applied on each bind only.
			vText.setTextSize(bind.deviceUtil.textMessageSize)

			// Listeners capture this item, replacing those from the previous message.
			root.setOnClickListener(replyMessageRootClickListener(bind.messageViewModel, it))

			vStatus.setTime(it.dateInMillis)
			vStatus.setStatus(it.status, bind.lifecycle)

			// The preview must be a message media image; a null preview fails the cast.
			imPreview.setRatio(MessageImageRatio.computeImageRatio(it.image.preview as MessageMediaImage))
			imPreview.setImage(it.image.preview)
			imPreview.setOnClickListener(replyMessageImageClickListener(bind.mediaViewModel, it))

			vText.setText(it.text)
			vText.setupListeners(bind.messageTextViewModel, it.id.chatId)
			vReply.setReply(it.reply)
			vReply.setOnClickListener(replyMessageReplyClickListener(bind.replyViewModel, it))
		}
	}
}
