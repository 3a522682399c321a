/*
 * Plain value types passed from the data layer through the use cases to the pinned-messages
 * screen; as data classes they compare by their fields.
 */
package com.ralteno.featuremessagespin.data.model

/** A pin of the chat [chatId]: its message [messageId], written by [senderName] ([isMy] when by the user). */
data class PinMessageDataModel(
    val pinId: Long,
    val chatId: Long,
    val messageId: Long,
    val text: String?,
    val senderName: String,
    val isMy: Boolean,
    val isRead: Boolean
)

/** Which pin [pinId] of the chat [chatId] pins the message [messageId]. */
data class LightPinnedMessageDataModel(val pinId: Long, val chatId: Long, val messageId: Long)

/** A chat joined: its counter [uniq] and its [name]. */
data class ChatInfoDataModel(val uniq: Long, val name: String?)

/**
 * Tells whether a user id belongs to the current user or to someone else.
 */
enum class UserTypeDataModel { CURRENT, ANOTHER }
