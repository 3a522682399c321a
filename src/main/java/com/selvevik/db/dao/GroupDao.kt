/*
 * Reads, updates and deletes the chat_groups row of one chat by id. The Single read fails with
 * EmptyResultSetException where getById returns null.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.selvevik.db.entity.group.Group
import io.reactivex.Single

@Dao
interface GroupDao : BaseDao<Group> {

    @Query("SELECT * FROM chat_groups WHERE id = :chatId")
    fun getByIdSingle(chatId: Long): Single<Group>

    @Query("UPDATE chat_groups SET membersCount = :count WHERE id = :chatId")
    fun updateMembersCount(chatId: Long, count: Int)

    @Query("SELECT * FROM chat_groups WHERE id = :chatId")
    fun getById(chatId: Long): Group?

    @Query("DELETE FROM chat_groups WHERE id = :chatId")
    fun deleteById(chatId: Long)
}
