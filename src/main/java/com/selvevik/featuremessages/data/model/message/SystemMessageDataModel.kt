/*
 * Data models for system messages. Each one carries the server id, two local ids, a position, a
 * time in milliseconds, its text already as a StringResources value, and a Type.
 */
package com.selvevik.featuremessages.data.model.message

import com.selvevik.shareui.StringResources

/** Server id of a message: its chat and its number there. */
data class MessageIdDataModel(val chatId: Long, val messageId: Long)

/** An event of a chat told in its message list. */
data class SystemMessageDataModel(
    val id: MessageIdDataModel,
    val internalCounterId: Long,
    val internalId: Long,
    val position: Long,
    val dateInMillis: Long,
    val text: StringResources,
    val type: Type
) {
    enum class Type {
        CALL_START, CHAT_CREATE, CHAT_RENAME, MESSAGE_PIN, MESSAGE_UNPIN,
        PARTICIPANT_ADD, PARTICIPANT_JOIN, PARTICIPANT_LEAVE, PARTICIPANT_REMOVE, UNKNOWN
    }
}
