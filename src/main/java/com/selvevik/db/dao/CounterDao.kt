/*
 * Reads and writes the counters table, one row per chat keyed by groupId with its own uniq. The
 * Flowable reads include the group and emit again on change. Updates match by groupId and do
 * nothing when the chat has no counter. createNewCounter reuses a stored uniq, so REPLACE
 * overwrites that row with the new type, role and createdAt.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.voip.VoIPChatType
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class CounterDao : BaseDao<Counter> {

    /**
     * Null when the chat has no counter, whereas getCounterByGroupId fails with
     * EmptyResultSetException.
     */
    @Query("SELECT * FROM counters WHERE groupId = :groupId LIMIT 1")
    abstract fun getEntityByGroupId(groupId: Long): Counter?

    @Query("SELECT * FROM counters WHERE groupId = :chatId LIMIT 1")
    abstract fun getCounterByGroupId(chatId: Long): Single<Counter>

    /** Emits again whenever the counter or its group changes. */
    @Transaction
    @Query("SELECT * FROM counters WHERE groupId = :chatId LIMIT 1")
    abstract fun getCountersWithGroupByGroupIdFlowable(chatId: Long): Flowable<CounterWithGroup>

    /** The chat list, newest chat first; emits again on every change. */
    @Transaction
    @Query("SELECT * FROM counters ORDER BY createdAt DESC")
    abstract fun getCountersWithGroupFlowable(): Flowable<List<CounterWithGroup>>

    /**
     * Emits nothing while no counter has this uniq, because Room skips a null row in a Flowable.
     */
    @Transaction
    @Query("SELECT * FROM counters WHERE uniq = :uniq")
    abstract fun getCounterWithGroupByUniqFlowable(uniq: Long): Flowable<CounterWithGroup>

    @Query("UPDATE counters SET notificationType = :notificationType WHERE groupId = :chatId")
    abstract fun updateNotificationType(chatId: Long, notificationType: NotificationType)

    /** Remembers [pinId] as the last pinned message read in the chat. */
    @Query("UPDATE counters SET lastReadPinId = :pinId WHERE groupId = :chatId")
    abstract fun updateCounterAfterReadPinMessage(chatId: Long, pinId: Long)

    @Query("UPDATE counters SET role = :role WHERE groupId = :chatId")
    abstract fun updateRole(chatId: Long, role: GroupRole)

    @Query("UPDATE counters SET activeCallId = :callId, activeCallType = :type WHERE groupId = :chatId")
    abstract fun setActiveCall(chatId: Long, callId: Long, type: VoIPChatType)

    /**
     * Clears only while callId is still the active call. With call 5 active, clearActiveCall(chat,
     * 4) changes nothing, so the end of an old call does not wipe a newer one.
     */
    @Query("UPDATE counters SET activeCallId = NULL, activeCallType = NULL WHERE groupId = :chatId AND activeCallId = :callId")
    abstract fun clearActiveCall(chatId: Long, callId: Long)

    /**
     * Removes the counter only; CoreDataSource.deleteChat removes the chat's other rows.
     */
    @Query("DELETE FROM counters WHERE groupId = :groupId")
    abstract fun deleteByGroupId(groupId: Long)

    /**
     * Stores a counter for a group or channel just created and returns it with its new uniq.
     * [groupId] is the id of that group. A counter that
     * the group already has (e.g. stored from the server push) keeps its uniq.
     */
    @Transaction
    open fun createNewCounter(type: Group.Type, role: GroupRole, groupId: Long, createdAt: Long): Counter =
        Counter(groupId, type, role, createdAt, uniq = getEntityByGroupId(groupId)?.uniq ?: 0)
            .let { it.copy(uniq = insertEntities(it)) }
}
