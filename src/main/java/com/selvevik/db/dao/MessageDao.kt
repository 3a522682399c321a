package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.MessageWithAttachments
import io.reactivex.Single

@Dao
interface MessageDao : BaseDao<Message> {

    /** Messages by server message id, with their files and media. */
    @Transaction
    @Query("SELECT * FROM messages WHERE messageId IN (:messageIds)")
    fun getMessagesByIdsSingle(messageIds: List<Long>): Single<List<MessageWithAttachments>>

    @Query("DELETE FROM messages WHERE chatId = :chatId")
    fun deleteByChatId(chatId: Long)
}
