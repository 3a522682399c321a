/*
 * Sets up a holder for a message that shows media, text and a link, with time and status. The bind
 * lambda fills each view from the item, and every listener is built around that same item. The
 * holder also gets a recycle callback, and decoration and spacing that follow stackRules. Unlike
 * the forward variant, the binding is written inline rather than handed to a separate bind object.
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
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Acts as a function applied to each holder. All of its fields are shared by every holder it sets
 * up.
 */
internal class MyMultimediaLinkMessageSetup(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel,
    private val stackRules: StackRules,
) : (ViewHolder<MyMultimediaLinkMessageUIModel, MessageViewBinding>) -> Unit {

    /**
     * Steps run in a fixed order: size, bind, recycle, decorate, offsets. Only the first of these
     * touches views straight away; the rest register lambdas or callbacks on the holder.
     */
    override fun invoke(holder: ViewHolder<MyMultimediaLinkMessageUIModel, MessageViewBinding>) {
        // Size
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())

        // Binding
        holder.bind { item ->
            holder.binding.apply {
                // This repeats the size set above, so the value getTextMessageSize returns when an
                // item is bound replaces the one applied at setup.
                vText.setTextSize(deviceUtil.getTextMessageSize())

                // A new listener is built around the item just passed in, so a tap on this reused
                // view acts on the current message rather than one shown earlier.
                root.setOnClickListener(
                    MyMultimediaLinkMessageRootClickListener(
                        messageViewModel = messageViewModel,
                        item = item,
                    ),
                )

                // Date + Status
                vStatus.setTime(item.dateInMillis)
                // The lifecycle is passed along with the status, so the status view can tie its
                // work to that lifecycle.
                vStatus.setStatus(
                    item.status,
                    lifecycle,
                )

                // Multimedia
                vMultimedia.setupListeners(mediaViewModel)
                // Listeners that go to mediaViewModel are attached before the media is set. Taps
                // on media then go through a callback that holds messageViewModel and this item.
                vMultimedia.setMultimedia(
                    lifecycle,
                    item.media,
                    MyMultimediaLinkMessageMediaCallback(
                        messageViewModel = messageViewModel,
                        item = item,
                    ),
                )

                // Text
                vText.setText(item.text)
                // The text listeners get the chat id taken from the item's id, not the whole item.
                vText.setupListeners(
                    messageTextViewModel,
                    item.id.chatId,
                )

                // Link
                vLink.setLink(item.link)
                // As with the root view, this link listener captures the current item, so a tap
                // passes that item's data to linkViewModel.
                vLink.setOnClickListener(
                    MyMultimediaLinkMessageLinkClickListener(
                        linkViewModel = linkViewModel,
                        item = item,
                    ),
                )
            }
        }

        // Recycling
        holder.onViewRecycled(
            MyMultimediaLinkMessageRecycleCallback(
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
