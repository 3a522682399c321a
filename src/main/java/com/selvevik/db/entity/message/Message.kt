/*
 * Defines the stored message row with its server id, forwarding data and bot keyboard, and the
 * read model that pairs a message with its file and media attachments. Nested objects become
 * prefixed columns of the messages table, such as forward_groupId and the columns starting with
 * system_ and media_.
 */
package com.selvevik.db.entity.message

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.selvevik.db.entity.attachments.File
import com.selvevik.db.entity.attachments.Media
import com.selvevik.db.entity.message.entities.MessageEntity
import com.selvevik.db.entity.message.media.MessageMedia
import com.selvevik.db.entity.message.system.MessageSystem

/**
 * A stored message. [internalCounterId] is the uniq of the chat's counter; [internalId] is the local key
 * (0 until stored) that attachments point at.
 */
@Entity(tableName = "messages")
data class Message(
    @Embedded val id: MessageId,
    val internalCounterId: Long,
    val senderId: Long,
    val date: Long,
    val position: Long,
    val status: Status?,
    val type: Type?,
    val replyMsgId: Long?,
    val peerId: Long?,
    val editDate: Long?,
    val deleted: Boolean,
    val message: String?,
    val entities: List<MessageEntity>?,
    @Embedded(prefix = "forward_") val forward: MessageForward?,
    @Embedded(prefix = "system_") val system: MessageSystem?,
    val buttonsMarkup: ButtonsMarkup?,
    @Embedded(prefix = "media_") val media: MessageMedia?,
    @PrimaryKey(autoGenerate = true) val internalId: Long = 0,
) {
    enum class Status { SENDING, SENT, READ, ERROR }

    enum class Type { TEXT, MEDIA, FILE, SYSTEM }
}

/** Server id of a message. */
data class MessageId(val chatId: Long, val messageId: Long)

/**
 * Embedded with the forward_ prefix; Room gives back null for forward when every forward_ column
 * is null.
 */
data class MessageForward(
    val date: Long?,
    val groupId: Long?,
    val groupMsgId: Long?,
    val groupName: String?,
    val userId: Long?,
)

/** Bot keyboard: rows of button texts. */
data class ButtonsMarkup(val rows: List<List<String>>)

/**
 * Both lists are matched on the local key internalId, so the attachments of a message still
 * waiting for its server id are found too; a message without any gets empty lists.
 */
data class MessageWithAttachments(
    @Embedded val message: Message,
    @Relation(parentColumn = "internalId", entityColumn = "internalMessageId")
    val files: List<File>,
    @Relation(parentColumn = "internalId", entityColumn = "internalMessageId")
    val media: List<Media>,
)
