package com.selvevik.shareui.adapter

import com.selvevik.shareui.image.displayer.delegates.UserImage

/** An item that a list adapter of AdapterDelegates shows. */
interface DisplayableItem {
    /** A chat to pick: its id, name and avatar. */
    data class ChatsCard(val chatId: Long, val name: String, val avatar: UserImage) : DisplayableItem
}
