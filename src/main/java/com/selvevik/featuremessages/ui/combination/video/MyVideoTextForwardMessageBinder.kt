/*
 * Fills the message views from one own video message with text and forward info, each time the
 * holder binds an item. It reads every shared dependency through the initializer that created it.
 * Each click listener gets this binder and the current item, so the listeners reach the same view
 * models and the data of the bound item.
 */
package com.selvevik.featuremessages.ui.combination.video

import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.video.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

internal class MyVideoTextForwardMessageBinder(
    val initializer: MyVideoTextForwardMessageInitializer,
    private val holder: AdapterDelegate.ViewHolder<MyVideoTextForwardMessageUIModel, MessageViewBinding>,
) : (MyVideoTextForwardMessageUIModel) -> Unit {
    override fun invoke(item: MyVideoTextForwardMessageUIModel) {
        with(holder.binding) {
            // Text size is set again on every bind, on top of the single call in the initializer.
            vText.setTextSize(initializer.deviceUtil.getTextMessageSize())
            root.setOnClickListener(RootClickListener(this@MyVideoTextForwardMessageBinder, item))
            vStatus.setTime(item.dateInMillis)
            vStatus.setStatus(item.status, initializer.lifecycle)
            // The preview must be a MessageMediaImage, or this cast throws ClassCastException
            // during binding.
            imPreview.setRatio(MessageImageRatio.computeImageRatio(item.video.preview as MessageMediaImage))
            imPreview.setImage(item.video.preview)
            imPreview.setOnClickListener(
                PreviewClickListener(
                    this@MyVideoTextForwardMessageBinder,
                    item
                )
            )
            // Video status and its listeners share the initializer's lifecycle and media view
            // model with the status row above.
            vVideoStatus.setVideo(item.video, initializer.lifecycle)
            vVideoStatus.setupListeners(initializer.mediaViewModel)
            vText.setText(item.text)
            // The chat id from the item id scopes the text listeners to this chat.
            vText.setupListeners(initializer.messageTextViewModel, item.id.chatId)
            vForward.setForward(item.forward)
            vForward.setOnClickListener(
                ForwardClickListener(
                    this@MyVideoTextForwardMessageBinder,
                    item
                )
            )
        }
    }
}
