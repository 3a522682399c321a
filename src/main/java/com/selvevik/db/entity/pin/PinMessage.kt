package com.selvevik.db.entity.pin

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The pin [pinId] of the server message [serverMessageId] in the chat [chatId]. */
@Entity(tableName = "pinned_messages")
data class PinMessage(
    @PrimaryKey val pinId: Long,
    val chatId: Long,
    val serverMessageId: Long,
)
