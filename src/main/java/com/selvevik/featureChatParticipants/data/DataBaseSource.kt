/*
 * Writes server data about a chat back to the local database: the member count through the group
 * DAO and the user's role through the counter DAO.
 */
package com.selvevik.featureChatParticipants.data

import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import toothpick.InjectConstructor

interface DataBaseSource {
    /** Keeps the stored chat's member count (which its preview shows) as the server last told it. */
    fun updateParticipantCount(chatId: Long, count: Int)

    /** Keeps the user's role in the stored chat (which its preview and screen read) as the server last told it. */
    fun updateRole(chatId: Long, role: GroupRole)
}

@InjectConstructor
class DataBaseSourceImpl(private val db: Db) : DataBaseSource {
    /**
     * Both methods return Unit, so the write is done by the time the call returns; RepositoryImpl
     * makes these calls on the io scheduler.
     */
    override fun updateParticipantCount(chatId: Long, count: Int) = db.groupDao().updateMembersCount(chatId, count)

    override fun updateRole(chatId: Long, role: GroupRole) = db.counterDao().updateRole(chatId, role)
}
