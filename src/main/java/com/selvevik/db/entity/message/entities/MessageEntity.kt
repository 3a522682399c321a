package com.selvevik.db.entity.message.entities

/** Formatting of the text range [offset]..[offset]+[length] (bold, link, mention of [userId], link to the chat [chatId], ...). */
data class MessageEntity(val type: String, val offset: Int, val length: Int, val userId: Long? = null, val chatId: Long? = null)
