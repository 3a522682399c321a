/*
 * Fills the message views from one own video message with text, each time the holder binds an
 * item. Its steps match the forward variant without the forward view. Dependencies come from the
 * initializer passed in. Each click listener receives this binder and the bound item.
 */
package com.selvevik.featuremessages.ui.combination.video

import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.video.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

internal class MyVideoTextMessageBinder(
    val initializer: MyVideoTextMessageInitializer,
    private val holder: AdapterDelegate.ViewHolder<MyVideoTextMessageUIModel, MessageViewBinding>,
) : (MyVideoTextMessageUIModel) -> Unit {
    override fun invoke(item: MyVideoTextMessageUIModel) {
        with(holder.binding) {
            // Text size is reapplied on every bind as well as once in the initializer.
            vText.setTextSize(initializer.deviceUtil.getTextMessageSize())
            root.setOnClickListener(RootClickListener(this@MyVideoTextMessageBinder, item))
            vStatus.setTime(item.dateInMillis)
            vStatus.setStatus(item.status, initializer.lifecycle)
            // The ratio comes from the preview, which must be a MessageMediaImage, or the cast
            // throws ClassCastException.
            imPreview.setRatio(MessageImageRatio.computeImageRatio(item.video.preview as MessageMediaImage))
            imPreview.setImage(item.video.preview)
            imPreview.setOnClickListener(
                PreviewClickListener(
                    this@MyVideoTextMessageBinder,
                    item
                )
            )
            vVideoStatus.setVideo(item.video, initializer.lifecycle)
            vVideoStatus.setupListeners(initializer.mediaViewModel)
            vText.setText(item.text)
            // Text listeners are scoped by the chat id taken from the item id.
            vText.setupListeners(initializer.messageTextViewModel, item.id.chatId)
        }
    }
}
