package com.selvevik.featureChatParticipants.data

import com.selvevik.db.Db
import toothpick.InjectConstructor

interface DataBaseSource {
    /** Keeps the stored chat's member count (which its preview shows) as the server last told it. */
    fun updateParticipantCount(chatId: Long, count: Int)
}

@InjectConstructor
class DataBaseSourceImpl(private val db: Db) : DataBaseSource {
    override fun updateParticipantCount(chatId: Long, count: Int) = db.groupDao().updateMembersCount(chatId, count)
}
