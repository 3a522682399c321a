/*
 * Reads, counts and deletes the pins of server messages in the pinned_messages table, by pin id,
 * message id or chat id.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.selvevik.db.entity.pin.PinMessage
import io.reactivex.Single

@Dao
interface PinMessageDao : BaseDao<PinMessage> {

    @Query("DELETE FROM pinned_messages WHERE pinId = :pinId")
    fun deletePinnedMessageByPinId(pinId: Long)

    /**
     * LIMIT 1 picks a single pin when several share the message id; with no match, Room makes the
     * Single fail rather than emit null.
     */
    @Query("SELECT * FROM pinned_messages WHERE serverMessageId = :messageId LIMIT 1")
    fun getPinnedMessageByMessageId(messageId: Long): Single<PinMessage>

    @Query("SELECT * FROM pinned_messages WHERE chatId = :chatId")
    fun getAllPinnedMessageByChatId(chatId: Long): Single<List<PinMessage>>

    @Query("SELECT COUNT(*) FROM pinned_messages WHERE chatId = :chatId")
    fun getPinnedMessageCountByChatId(chatId: Long): Single<Int>

    @Query("DELETE FROM pinned_messages WHERE chatId = :chatId")
    fun deleteByChatId(chatId: Long)
}
