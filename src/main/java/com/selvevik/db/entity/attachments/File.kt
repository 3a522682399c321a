/*
 * Defines the file attachment row, its optional server id, and the file paired with its message
 * for reads.
 */
package com.selvevik.db.entity.attachments

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.selvevik.db.entity.message.Message

/**
 * A file attached to the local message [internalMessageId]. [id] stays null until the server knows the
 * message; an [internalId] of 0 means "not stored yet".
 */
@Entity(tableName = "attachments_file")
data class File(
    @Embedded val id: FileId?,
    val internalMessageId: Long,
    val name: String?,
    val sizeInBytes: Long,
    val creationDateInMillis: Long,
    val mimeType: String?,
    val url: String?,
    @PrimaryKey(autoGenerate = true) val internalId: Long = 0,
)

/**
 * Because it is embedded, its columns chatId and messageId stay null while File.id is null;
 * FileDao.deleteByChatId queries that chatId column.
 */
data class FileId(val chatId: Long, val messageId: Long)

/**
 * The message is the Message whose internalId equals the file's internalMessageId, or null when no
 * such row exists.
 */
data class FileWithMessage(
    @Embedded val file: File?,
    @Relation(parentColumn = "internalMessageId", entityColumn = "internalId")
    val message: Message?,
)

/** The files of local message [internalMessageId] now belong to the server message [id]. */
data class FilesUpdateQuery(val internalMessageId: Long, val id: FileId)
