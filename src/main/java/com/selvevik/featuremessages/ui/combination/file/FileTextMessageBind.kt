/*
 * Fills one file-with-text message row for a bound item: it sets the text size, avatar, sender
 * title, time, status, text and file, and attaches listeners. It is the per-item bind callback for
 * a holder and reads its dependencies from the owning FileTextMessageBinder. The click listener
 * objects get this bind object as their owner, together with the item.
 */
package com.selvevik.featuremessages.ui.combination.file

import android.view.View

import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.component.file.setupListeners
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

internal class FileTextMessageBind(
    val owner: FileTextMessageBinder,
    private val holder: AdapterDelegate.ViewHolder<FileTextMessageUIModel, MessageViewBinding>
) : ((FileTextMessageUIModel) -> Unit) {

    override fun invoke(item: FileTextMessageUIModel) {
        holder.binding.apply {
            vText.setTextSize(owner.deviceUtil.textMessageSize)
            root.setOnClickListener(FileTextMessageRootClick(owner = this@FileTextMessageBind, item))
            ivAvatar.setImage(item.avatar)
            ivAvatar.setOnClickListener(FileTextMessageAvatarClick(owner = this@FileTextMessageBind, item))
            // Group chats show the sender title unless the stack rules hide it under the previous message
            if (item.isP2PChat) {
                tvTitle.visibility = View.GONE
            } else {
                // The previous adapter position is looked up to decide on the title. For example,
                // position 2 is compared with position 1.
                tvTitle.visibility =
                    if (!owner.stackRules.isNeedHideTitle(item, holder.getItemByPosition(holder.bindingAdapterPosition - 1))) View.VISIBLE else View.GONE
            }
            tvTitle.setUserName(item.senderUserName)
            tvTitle.setOnClickListener(FileTextMessageTitleClick(owner = this@FileTextMessageBind, item))
            vStatus.setTime(item.dateInMillis)
            vStatus.setStatus(item.status)
            vText.setText(item.text)
            // Listeners are set again for each item and are tied to that item's chat id.
            vText.setupListeners(owner.messageTextViewModel, item.id.chatId)
            vFile.setFile(item.file, owner.lifecycle)
            vFile.setupListeners(owner.fileViewModel)
        }
    }
}
