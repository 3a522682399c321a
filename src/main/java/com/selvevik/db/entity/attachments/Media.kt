/*
 * Defines the media attachment row with its upload state and optional server id, the media paired
 * with its message, and the query that changes that state.
 */
package com.selvevik.db.entity.attachments

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.selvevik.db.entity.message.Message

/**
 * An image or video attached to the local message [internalMessageId], with its upload state.
 */
@Entity(tableName = "attachments_media")
data class Media(
    @Embedded val id: MediaId?,
    val internalMessageId: Long,
    val name: String?,
    val sizeInBytes: Long,
    val creationDateInMillis: Long,
    val mimeType: String?,
    val url: String?,
    val thumbnailUrl: String?,
    val height: Int,
    val width: Int,
    val durationInSeconds: Long?,
    val uploadStatus: Status?,
    @PrimaryKey(autoGenerate = true) val internalId: Long = 0,
) {
    /**
     * MediaDao.updateMedia always writes one of these, replacing whatever was stored.
     */
    enum class Status { UPLOADING, UPLOADED, FAILED }
}

/**
 * positionInMessage tells apart several media of one message that share chatId and messageId.
 */
data class MediaId(val chatId: Long, val messageId: Long, val positionInMessage: Long)

/**
 * Joins on internalMessageId to Message.internalId, so the message is found by its local key.
 */
data class MediaWithMessage(
    @Embedded val media: Media?,
    @Relation(parentColumn = "internalMessageId", entityColumn = "internalId")
    val message: Message?,
)

/** New upload state of the media row [internalId]; a null url or thumbnail keeps the stored one. */
data class MediaUpdateQuery(
    val internalId: Long,
    val uploadStatus: Media.Status,
    val url: String? = null,
    val thumbnailUrl: String? = null,
)
