/*
 * Keeps the file attachments of local messages in step: a chat's files are removed together, a
 * message's files are replaced as a set, and the server id is set on them later. Each method
 * selects rows by raw query and changes them through the BaseDao bulk calls in one transaction. In
 * the chat delete, chatId is the column of the embedded FileId, which is null until that id is
 * set, so unsent files are reached through their message's chatId.
 */
package com.selvevik.db.dao.attachments

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selvevik.db.dao.BaseDao
import com.selvevik.db.entity.attachments.File
import com.selvevik.db.entity.attachments.FileWithMessage
import com.selvevik.db.entity.attachments.FilesUpdateQuery
import io.reactivex.Single

/**
 * Rows of attachments_file. Its implementation, FileDao_Impl, is given in the sources, so the database
 * creates it itself instead of declaring it.
 */
@Dao
abstract class FileDao : BaseDao<File> {

    /** Deletes the files of the chat, sent or not, and returns them; call it before deleting the messages. */
    @Transaction
    open fun deleteByChatId(id: Long): List<File> =
        getAllEntities(
            SimpleSQLiteQuery(
                "SELECT * FROM attachments_file WHERE chatId = ? OR internalMessageId IN (SELECT internalId FROM messages WHERE chatId = ?)",
                arrayOf(id, id)
            )
        ).also { deleteEntities(it) }

    /** The given files replace all stored files of the messages they belong to. */
    @Transaction
    open fun insertFilesBaseOnInternalMessageId(files: List<File>) {
        // distinct clears each message only once, and deleting before inserting leaves exactly the
        // given files for those messages.
        files.map { it.internalMessageId }.distinct().forEach { deleteEntities(getByInternalMessageId(it)) }
        insertEntities(files)
    }

    /** Gives the files of a local message the server id of that message; returns them changed. */
    @Transaction
    open fun updateFiles(filesStatuses: FilesUpdateQuery): List<File> =
        getByInternalMessageId(filesStatuses.internalMessageId)
            .map { it.copy(id = filesStatuses.id) }
            .also { updateEntities(it) }

    private fun getByInternalMessageId(internalMessageId: Long) =
        getAllEntities(SimpleSQLiteQuery("SELECT * FROM attachments_file WHERE internalMessageId = ?", arrayOf(internalMessageId)))

    @Transaction
    @RawQuery
    protected abstract fun getFileWithMessageSingle(query: SimpleSQLiteQuery): Single<FileWithMessage>
}
