/*
 * Stores group calls keyed by callId. Observers get the whole table on each change, while the
 * lookups by call or by chat read once; the chat lookup returns one call even if several rows
 * share the chat.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.selvevik.db.entity.voip.VoIPGroupCall
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface VoIPGroupCallDao : BaseDao<VoIPGroupCall> {

    /** Emits the stored calls again whenever they change. */
    @Query("SELECT * FROM voip_group_calls")
    fun getAllFlowable(): Flowable<List<VoIPGroupCall>>

    /**
     * With no call of that id, the Single fails rather than emitting.
     */
    @Query("SELECT * FROM voip_group_calls WHERE callId = :callId")
    fun getByIdSingle(callId: Long): Single<VoIPGroupCall>

    /** The call known in the chat [chatId], if any. */
    @Query("SELECT * FROM voip_group_calls WHERE chatId = :chatId LIMIT 1")
    fun getByChatId(chatId: Long): VoIPGroupCall?

    @Query("DELETE FROM voip_group_calls WHERE callId = :callId")
    fun deleteById(callId: Long)
}
