/*
 * One-to-one chats as Counter rows: the server is asked for the chat, or told to create it, and
 * the group id it returns becomes the stored Counter for that group, which is created locally when
 * missing.
 */
package com.selvevik.featureDataContacts.data

import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.network.api.apis.GroupControllerApi
import io.reactivex.Single
import toothpick.InjectConstructor

/** The user's one-to-one chats with other members, each kept as a stored chat-list entry. */
interface ContactsDataSource {
    /** The entry of the chat with [userId]; none (an empty list) while there is no such chat. */
    fun getP2PCounter(userId: Long): Single<List<Counter>>

    fun createP2PGroup(userId: Long): Single<Counter>

    fun getCounterByGroupId(groupId: Long): Single<Counter>
}

@InjectConstructor
class ContactsDataSourceImpl(private val db: Db, private val groupControllerApi: GroupControllerApi) : ContactsDataSource {

    /**
     * A reply without a group id gives an empty list; otherwise the list holds exactly one entry.
     */
    override fun getP2PCounter(userId: Long): Single<List<Counter>> =
        groupControllerApi.getP2PChat(userId).map { chat -> listOfNotNull(chat.groupId?.let(::counterOf)) }

    override fun createP2PGroup(userId: Long): Single<Counter> = groupControllerApi.createP2PChat(userId).map { counterOf(it.groupId!!) }

    override fun getCounterByGroupId(groupId: Long): Single<Counter> = db.counterDao().getCounterByGroupId(groupId)

    /**
     * Reuses the stored entry for groupId; if there is none, it creates one typed P2P with the
     * USER role, stamped with the current time in milliseconds.
     */
    private fun counterOf(groupId: Long): Counter = db.counterDao().getEntityByGroupId(groupId)
        ?: db.counterDao().createNewCounter(Group.Type.P2P, GroupRole.USER, groupId, System.currentTimeMillis())
}
