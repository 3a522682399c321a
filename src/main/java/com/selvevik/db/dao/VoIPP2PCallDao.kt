/*
 * Keeps the one-to-one calls keyed by callId; they are observed as a whole table and removed one
 * call at a time, while inserts and updates come from BaseDao.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.selvevik.db.entity.voip.VoIPP2PCall
import io.reactivex.Flowable

@Dao
interface VoIPP2PCallDao : BaseDao<VoIPP2PCall> {

    /** Emits the stored calls again whenever they change. */
    @Query("SELECT * FROM voip_p2p_calls")
    fun getAllFlowable(): Flowable<List<VoIPP2PCall>>

    @Query("DELETE FROM voip_p2p_calls WHERE callId = :callId")
    fun deleteById(callId: Long)
}
