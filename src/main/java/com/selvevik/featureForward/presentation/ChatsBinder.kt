/*
 * Binds one target chat row of the forward screen and wires its tap to the view model.
 */
package com.selvevik.featureForward.presentation

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.selvevik.featureForward.R
import com.selvevik.featuremessages.ui.base.view.CircularImageView
import com.selvevik.shareui.adapter.DisplayableItem

/** A chat's row: its avatar and name; a tap forwards the messages there. */
internal fun AdapterDelegateLayoutContainerViewHolder<DisplayableItem.ChatsCard>.chatsBinder(fragment: ForwardFragment): (List<Any>) -> Unit {
    // Set once, when the holder is created; item is read at tap time, so a recycled row forwards
    // to the chat it shows now.
    itemView.setOnClickListener { fragment.viewModel.forward(VmAction.ForwardTo(item.chatId)) }
    return {
        findViewById<CircularImageView>(R.id.ivChatAvatar).setImage(item.avatar)
        findViewById<TextView>(R.id.tvChatName).text = item.name
    }
}
