/*
 * Configures one message view holder for a message that combines a file with text, by registering
 * callbacks on the holder instead of binding data directly. The bind callback fills the status,
 * file and text views from the current item and connects clicks to the message, file and text view
 * models. The recycle callback resets the status and text views. The decoration and offset
 * callbacks both use the same stack rules, and find neighbouring items through the holder's
 * position lookup.
 */
package com.selvevik.featuremessages.ui.combination.file

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.decorateMessage
import com.selvevik.featuremessages.ui.base.delegates.setupOffsets
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.file.setupListeners
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

class MyFileTextMessageSetup(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val fileViewModel: FileViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val stackRules: StackRules
) : (AdapterDelegate.ViewHolder<MyFileTextMessageUIModel, MessageViewBinding>) -> Unit {
    /**
     * Runs once per holder, and only registers callbacks; the holder invokes them later with
     * whichever item sits at its current position.
     */
    override fun invoke(holder: AdapterDelegate.ViewHolder<MyFileTextMessageUIModel, MessageViewBinding>) {
        // Applied when the holder is set up, so the text view has a size before the first item is
        // bound.
        holder.binding.vText.setTextSize(deviceUtil.getTextMessageSize())
        holder.bind { item ->
            holder.binding.apply {
                // Read again on every bind, so a reused holder shows the size returned now rather
                // than the one read at setup.
                vText.setTextSize(deviceUtil.getTextMessageSize())
                // A new listener is built per bind because it captures this item; keeping the old
                // one would send clicks for the item the holder showed before.
                root.setOnClickListener(MyFileTextMessageClickListener(messageViewModel, item))
                vStatus.setTime(item.dateInMillis)
                vStatus.setStatus(item.status, lifecycle)
                vFile.setFile(item.file, lifecycle)
                vFile.setupListeners(fileViewModel)
                vText.setText(item.text)
                // The chat id comes from the item's id, so listeners are attached again on each
                // bind to match the chat of the current message.
                vText.setupListeners(messageTextViewModel, item.id.chatId)
            }
        }

        // Only the status and text views get a recycle call; file data is simply replaced on the
        // next bind.
        holder.onViewRecycled {
            holder.binding.vStatus.onViewRecycled()
            holder.binding.vText.onViewRecycled()
        }

        // Decoration reads neighbouring items by adapter position.
        holder.decorate { item ->
            decorateMessage(
                stackRules = stackRules,
                messageView = holder.binding.root,
                currentMessage = item,
                position = holder.bindingAdapterPosition,
                getItemByPosition = holder.getItemByPosition
            )
        }

        // Offsets depend on the item directly above this one
        holder.offsets { item, outRect ->
            setupOffsets(
                stackRules = stackRules,
                outRect = outRect,
                currentItem = item,
                prevItem = holder.getItemByPosition(holder.bindingAdapterPosition - 1)
            )
        }
    }
}
