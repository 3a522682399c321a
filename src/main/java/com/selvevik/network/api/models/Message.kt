/*
 * Server-side message shapes. Optional parts are null when absent, and deleted defaults to false.
 */
package com.selvevik.network.api.models

/** A message of the chat [chatId] as the server keeps it; [messageId] numbers it in the chat. */
data class Message(
    val chatId: Long,
    val messageId: Long,
    val senderId: Long,
    val date: Long,
    val message: String? = null,
    val entities: List<MessageEntity>? = null,
    val replyMsgId: Long? = null,
    val editDate: Long? = null,
    val deleted: Boolean = false,
    val forward: MessageForward? = null,
    val system: MessageSystem? = null,
    val files: List<MessageFile>? = null,
    val media: List<MessageMediaFile>? = null
)

/** A marked part of a message's text: "mention" (of [userId]), "all", "chat" (of [chatId]), "url", "email" or "phone". */
data class MessageEntity(val type: String, val offset: Int, val length: Int, val userId: Long? = null, val chatId: Long? = null)

/**
 * Every field can be null, so a forward may name only a chat or only a user.
 */
data class MessageForward(val date: Long?, val groupId: Long?, val groupMsgId: Long?, val groupName: String?, val userId: Long?)

/**
 * sizeInBytes is required, while the name, type and url may be missing.
 */
data class MessageFile(val name: String?, val sizeInBytes: Long, val mimeType: String?, val url: String?)

/** An image, or a video when it has a duration. */
data class MessageMediaFile(
    val url: String?,
    val thumbnailUrl: String?,
    val width: Int,
    val height: Int,
    val durationInSeconds: Long? = null,
    val name: String? = null,
    val sizeInBytes: Long = 0,
    val mimeType: String? = null
)

/**
 * Only plain text is sent; entities, replies and files are not part of this request.
 */
data class SendMessageRequest(val chatId: Long, val message: String)
