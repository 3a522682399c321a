/*
 * Sets up a holder for a message that shows media, text, a link and a quoted reply, along with
 * time and status. The bind lambda fills each part from the item and attaches listeners that hold
 * that item. Taps go to messageViewModel, mediaViewModel, linkViewModel or replyViewModel
 * depending on the part tapped. A recycle callback, decoration and previous-item offsets follow,
 * and both the decoration and the offsets are driven by stackRules.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.multimedia.setupListeners
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Holds one view model per interactive part, plus stackRules for layout. A single instance serves
 * every holder it is applied to.
 */
internal class MyMultimediaLinkReplyMessageSetup(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel,
    private val replyViewModel: ReplyViewModel,
    private val stackRules: StackRules,
) : (ViewHolder<MyMultimediaLinkReplyMessageUIModel, MessageViewBinding>) -> Unit {

    /**
     * Order of setup: text size now, then the bind lambda, the recycle callback, decoration and
     * offsets. Only the text size touches the views at once.
     */
    override fun invoke(holder: ViewHolder<MyMultimediaLinkReplyMessageUIModel, MessageViewBinding>) {
        // Size
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        // Binding
        holder.bind { item ->
            holder.binding.apply {
                // The size is applied again at bind time, so whatever getTextMessageSize returns
                // then overrides the value set during setup.
                vText.setTextSize(deviceUtil.getTextMessageSize())

                // A new root listener is created on each bind with the current item, so a tap
                // reports the message now on screen to messageViewModel.
                root.setOnClickListener(
                    MyMultimediaLinkReplyMessageRootClickListener(
                        messageViewModel = messageViewModel,
                        item = item,
                    ),
                )

                // Date + Status
                vStatus.setTime(item.dateInMillis)
                // The status is set together with the lifecycle, so the status view can work
                // within that lifecycle.
                vStatus.setStatus(
                    item.status,
                    lifecycle,
                )

                // Multimedia
                vMultimedia.setupListeners(mediaViewModel)
                // Media listeners bound to mediaViewModel come first; media taps then go to a
                // callback that holds messageViewModel and the current item.
                vMultimedia.setMultimedia(
                    lifecycle,
                    item.media,
                    MyMultimediaLinkReplyMessageMediaCallback(
                        messageViewModel = messageViewModel,
                        item = item,
                    ),
                )

                // Text
                vText.setText(item.text)
                // Text listeners are scoped by the chat id read from item.id, rather than by the
                // whole item.
                vText.setupListeners(
                    messageTextViewModel,
                    item.id.chatId,
                )

                // Link
                vLink.setLink(item.link)
                // The link listener is rebuilt on each bind, so it always carries the item whose
                // link was just set.
                vLink.setOnClickListener(
                    MyMultimediaLinkReplyMessageLinkClickListener(
                        linkViewModel = linkViewModel,
                        item = item,
                    ),
                )

                // Reply
                vReply.setReply(item.reply)
                // A reply tap reaches replyViewModel through a listener holding the current item.
                // The reply shown and the one the listener refers to therefore come from the same
                // bind.
                vReply.setOnClickListener(
                    MyMultimediaLinkReplyMessageReplyClickListener(
                        replyViewModel = replyViewModel,
                        item = item,
                    ),
                )
            }
        }

        // Recycling
        holder.onViewRecycled(
            MyMultimediaLinkReplyMessageRecycleCallback(
                holder = holder,
            ),
        )

        // Decoration
        holder.decorate { item ->
            decorateMessage(
                stackRules,
                holder.binding.root,
                item,
                holder.bindingAdapterPosition,
                holder.getItemByPosition,
            )
        }

        // Offsets against the previous item
        holder.offsets { item, outRect ->
            setupOffsets(
                stackRules,
                outRect,
                item,
                holder.getItemByPosition(holder.bindingAdapterPosition - 1),
            )
        }
    }
}
