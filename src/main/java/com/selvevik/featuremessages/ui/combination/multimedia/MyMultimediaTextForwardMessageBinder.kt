/*
 * Fills a message row holding media, text and a forwarded block from its UI model. invoke hands
 * the view holder four blocks: bind fills the views, onViewRecycled releases the media view, and
 * decorate and offsets position the row by comparing the item with its neighbours by adapter
 * position.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.multimedia.setupListeners
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

internal class MyMultimediaTextForwardMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val forwardViewModel: ForwardViewModel,
    private val stackRules: StackRules
) : (ViewHolder<MyMultimediaTextForwardMessageUIModel, MessageViewBinding>) -> Unit {

    override fun invoke(viewHolder: ViewHolder<MyMultimediaTextForwardMessageUIModel, MessageViewBinding>) {
        // Sizes the text before any item arrives; the bind block sets it again so each bind reads
        // the current size from deviceUtil.
        viewHolder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        viewHolder.bind { item ->
            viewHolder.binding.apply {
                vText.setTextSize(deviceUtil.getTextMessageSize())
                // Each listener captures item, so all of them are reset on every bind; otherwise a
                // reused row would report its previous message.
                root.setOnClickListener { messageViewModel.onMessageClick(item) }
                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status, lifecycle)
                vMultimedia.setupListeners(mediaViewModel = mediaViewModel)
                // The callback's pair is forwarded as the second and third arguments of
                // onMediaClick, alongside the bound item.
                vMultimedia.setMultimedia(lifecycle, item.media) { messageViewModel.onMediaClick(item, it.first, it.second) }
                vText.setText(item.text)
                vText.setupListeners(
                    viewModel = messageTextViewModel,
                    chatId = item.id.chatId
                )
                vForward.setForward(item.forward)
                // Forward clicks go to forwardViewModel with the whole item rather than to the
                // row's message click handler.
                vForward.setOnClickListener { forwardViewModel.onForwardClick(item) }
            }
        }

        viewHolder.onViewRecycled {
            // Only the media view is released here; the next bind supplies new media through
            // setMultimedia.
            viewHolder.binding.vMultimedia.recycle()
        }

        viewHolder.decorate { item ->
            decorateMessage(
                stackRules,
                messageView = viewHolder.binding.root,
                currentMessage = item,
                position = viewHolder.bindingAdapterPosition,
                getItemByPosition = viewHolder.getItemByPosition
            )
        }

        // Offsets compare the item with the one above it, read at the current
        // bindingAdapterPosition: at position 5 that is item 4, and at position 0 the index passed
        // is -1.
        viewHolder.offsets { item, outRect ->
            setupOffsets(stackRules, outRect, item, viewHolder.getItemByPosition(viewHolder.bindingAdapterPosition - 1))
        }
    }

}
