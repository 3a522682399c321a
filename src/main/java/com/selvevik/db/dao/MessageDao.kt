/*
 * Message queries keyed three ways: by chat id and server messageId, by the counter uniq in
 * internalCounterId, and by the local internalId that files and media point to. The @Transaction
 * reads load each message with its attachments in one consistent read.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.MessageWithAttachments
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface MessageDao : BaseDao<Message> {

    /** Messages by server message id, with their files and media. */
    @Transaction
    @Query("SELECT * FROM messages WHERE messageId IN (:messageIds)")
    fun getMessagesByIdsSingle(messageIds: List<Long>): Single<List<MessageWithAttachments>>

    /** The messages of the chat whose counter is [uniq], in the order they were sent; emits again on every change. */
    @Transaction
    @Query("SELECT * FROM messages WHERE internalCounterId = :uniq ORDER BY date, messageId")
    fun getMessagesWithAttachmentsFlowable(uniq: Long): Flowable<List<MessageWithAttachments>>

    /**
     * Blocking; the message save calls it inside its own transaction to read back what it wrote.
     */
    @Transaction
    @Query("SELECT * FROM messages WHERE internalId IN (:internalIds)")
    fun getMessagesByInternalIds(internalIds: List<Long>): List<MessageWithAttachments>

    /** The local key of the server message, if it is stored. */
    @Query("SELECT internalId FROM messages WHERE chatId = :chatId AND messageId = :messageId")
    fun getInternalId(chatId: Long, messageId: Long): Long?

    /** The stored audio messages. */
    @Query("SELECT * FROM messages WHERE media_audio_url IS NOT NULL ORDER BY date")
    fun getAudioMessagesSingle(): Single<List<Message>>

    @Query("DELETE FROM messages WHERE chatId = :chatId")
    fun deleteByChatId(chatId: Long)
}
