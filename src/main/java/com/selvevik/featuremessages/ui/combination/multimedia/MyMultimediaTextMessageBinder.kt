/*
 * Fills a message row holding media and text from its UI model, with no reply or forwarded block.
 * invoke registers a bind block that fills the views and sets click listeners, a recycle block for
 * the media view, and decorate and offsets blocks that place the row relative to its neighbours.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.multimedia.setupListeners
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

internal class MyMultimediaTextMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val stackRules: StackRules
) : (ViewHolder<MyMultimediaTextMessageUIModel, MessageViewBinding>) -> Unit {

    override fun invoke(viewHolder: ViewHolder<MyMultimediaTextMessageUIModel, MessageViewBinding>) {
        // Gives the text view a size before the first bind; the bind block reads deviceUtil again
        // each time it runs.
        viewHolder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        viewHolder.bind { item ->
            viewHolder.binding.apply {
                vText.setTextSize(deviceUtil.getTextMessageSize())
                // Listeners close over item and are replaced on every bind, so a reused row
                // reports the message it now shows.
                root.setOnClickListener { messageViewModel.onMessageClick(item) }
                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status, lifecycle)
                vMultimedia.setupListeners(mediaViewModel = mediaViewModel)
                vMultimedia.setMultimedia(lifecycle, item.media) { messageViewModel.onMediaClick(item, it.first, it.second) }
                vText.setText(item.text)
                vText.setupListeners(
                    viewModel = messageTextViewModel,
                    chatId = item.id.chatId
                )
            }
        }

        viewHolder.onViewRecycled {
            // Recycling releases only the media view; text, status and listeners are overwritten
            // by the next bind.
            viewHolder.binding.vMultimedia.recycle()
        }

        // decorateMessage gets the position and the lookup function rather than fixed neighbours,
        // so it can read any adjacent item itself.
        viewHolder.decorate { item ->
            decorateMessage(
                stackRules,
                messageView = viewHolder.binding.root,
                currentMessage = item,
                position = viewHolder.bindingAdapterPosition,
                getItemByPosition = viewHolder.getItemByPosition
            )
        }

        // Position 0 yields a previous index of -1; whatever the lookup returns for it is passed
        // straight to setupOffsets.
        viewHolder.offsets { item, outRect ->
            setupOffsets(stackRules, outRect, item, viewHolder.getItemByPosition(viewHolder.bindingAdapterPosition - 1))
        }
    }

}
