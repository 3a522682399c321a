/*
 * Fills a message row holding media, text and a quoted reply from its UI model. Apart from the
 * reply view and its click routing to replyViewModel, invoke sets up the same bind, recycle,
 * decorate and offset blocks as the other multimedia binders.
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
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

internal class MyMultimediaTextReplyMessageBinder(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val replyViewModel: ReplyViewModel,
    private val stackRules: StackRules
) : (ViewHolder<MyMultimediaTextReplyMessageUIModel, MessageViewBinding>) -> Unit {

    override fun invoke(viewHolder: ViewHolder<MyMultimediaTextReplyMessageUIModel, MessageViewBinding>) {
        // The bind block repeats this call, so the size follows deviceUtil on each bind; this one
        // covers the view before its first item.
        viewHolder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        viewHolder.bind { item ->
            viewHolder.binding.apply {
                vText.setTextSize(deviceUtil.getTextMessageSize())
                // Every click handler captures the bound item, which is why they are all
                // reassigned inside bind rather than once.
                root.setOnClickListener { messageViewModel.onMessageClick(item) }
                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status, lifecycle)
                vMultimedia.setupListeners(mediaViewModel = mediaViewModel)
                // The media callback's pair fills the second and third arguments of onMediaClick;
                // the item comes from the bind closure.
                vMultimedia.setMultimedia(lifecycle, item.media) { messageViewModel.onMediaClick(item, it.first, it.second) }
                vText.setText(item.text)
                vText.setupListeners(
                    viewModel = messageTextViewModel,
                    chatId = item.id.chatId
                )
                vReply.setReply(item.reply)
                // Reply clicks go to replyViewModel with the whole item; the row click above still
                // goes to messageViewModel.
                vReply.setOnClickListener { replyViewModel.onReplyClick(item) }
            }
        }

        viewHolder.onViewRecycled {
            viewHolder.binding.vMultimedia.recycle()
        }

        // bindingAdapterPosition is read when decoration runs, so a row that has moved is
        // decorated against its new neighbours.
        viewHolder.decorate { item ->
            decorateMessage(
                stackRules,
                messageView = viewHolder.binding.root,
                currentMessage = item,
                position = viewHolder.bindingAdapterPosition,
                getItemByPosition = viewHolder.getItemByPosition
            )
        }

        // The previous item is looked up at one less than the current position, e.g. 7 reads 6;
        // the first row passes -1.
        viewHolder.offsets { item, outRect ->
            setupOffsets(stackRules, outRect, item, viewHolder.getItemByPosition(viewHolder.bindingAdapterPosition - 1))
        }
    }

}
