/*
 * Keeps the image and video attachments of local messages: a chat's media are removed together, a
 * message's media are replaced as a set, and one row's upload state is updated. Each change
 * selects rows by raw query and writes them through the BaseDao bulk calls in one transaction. The
 * protected raw queries return streams that emit again whenever a table listed in observedEntities
 * changes.
 */
package com.selvevik.db.dao.attachments

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selvevik.db.dao.BaseDao
import com.selvevik.db.entity.attachments.Media
import com.selvevik.db.entity.attachments.MediaUpdateQuery
import com.selvevik.db.entity.attachments.MediaWithMessage
import com.selvevik.db.entity.message.Message
import io.reactivex.Flowable

/**
 * Rows of attachments_media. Its implementation, MediaDao_Impl, is given in the sources, so the database
 * creates it itself instead of declaring it.
 */
@Dao
abstract class MediaDao : BaseDao<Media> {

    /** Deletes the media of the chat, sent or not, and returns them; call it before deleting the messages. */
    @Transaction
    open fun deleteByChatId(chatId: Long): List<Media> =
        getAllEntities(
            SimpleSQLiteQuery(
                "SELECT * FROM attachments_media WHERE chatId = ? OR internalMessageId IN (SELECT internalId FROM messages WHERE chatId = ?)",
                arrayOf(chatId, chatId)
            )
        ).also { deleteEntities(it) }

    /** The given media replace all stored media of the messages they belong to. */
    @Transaction
    open fun insertMediaBaseOnInternalMessageId(items: List<Media>) {
        // distinct clears each message once; the old rows are deleted before the insert, so only
        // the given media stay for those messages.
        items.map { it.internalMessageId }.distinct().forEach {
            deleteEntities(getAllEntities(SimpleSQLiteQuery("SELECT * FROM attachments_media WHERE internalMessageId = ?", arrayOf(it))))
        }
        insertEntities(items)
    }

    /** Stores the upload state of one media row; a null url keeps the stored one. */
    @Transaction
    open fun updateMedia(query: MediaUpdateQuery) {
        // A missing row means no write. uploadStatus is always replaced; with a stored url "a" and
        // a null query url, the row keeps "a".
        getEntity(SimpleSQLiteQuery("SELECT * FROM attachments_media WHERE internalId = ?", arrayOf(query.internalId)))?.let {
            updateEntities(
                it.copy(
                    uploadStatus = query.uploadStatus,
                    url = query.url ?: it.url,
                    thumbnailUrl = query.thumbnailUrl ?: it.thumbnailUrl
                )
            )
        }
    }

    @RawQuery(observedEntities = [Media::class])
    protected abstract fun getAllMediaFlowable(query: SimpleSQLiteQuery): Flowable<List<Media>>

    @Transaction
    @RawQuery(observedEntities = [Media::class, Message::class])
    protected abstract fun getAllMediaWithMessageFlowable(query: SimpleSQLiteQuery): Flowable<List<MediaWithMessage>>

    @Transaction
    @RawQuery(observedEntities = [Media::class, Message::class])
    protected abstract fun getMediaWithMessageFlowable(query: SimpleSQLiteQuery): Flowable<MediaWithMessage>
}
