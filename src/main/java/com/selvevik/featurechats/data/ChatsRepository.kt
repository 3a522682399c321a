/*
 * Local store and server sync for the chat list. observeChats reads counters joined with their
 * groups from the database, while loadChats fetches chats from the server and writes groups,
 * counters and users. The screen shows whatever the database emits, so the result of a load
 * reaches it through the observation and not through the Single.
 */
package com.selvevik.featurechats.data

import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.network.api.apis.GroupControllerApi
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

interface ChatsRepository {
    /** The current account's chats, newest first; emits again whenever they change. */
    fun observeChats(): Flowable<List<CounterWithGroup>>

    /** Stores the chats from the server with their groups and members. */
    fun loadChats(): Single<Unit>
}

@InjectConstructor
class ChatsRepositoryImpl(private val db: Db, private val groupControllerApi: GroupControllerApi) : ChatsRepository {

    override fun observeChats(): Flowable<List<CounterWithGroup>> = db.counterDao().getCountersWithGroupFlowable()

    /**
     * All chats are written inside one transaction. An unknown type or role name makes valueOf
     * throw, which fails the returned Single.
     */
    override fun loadChats(): Single<Unit> = groupControllerApi.getChats().map { chats ->
        db.runInTransaction {
            chats.forEach { chat ->
                db.groupDao().insertEntities(Group(chat.id, chat.name, chat.image, chat.about, chat.visible, chat.participants.size))
                val stored = db.counterDao().getEntityByGroupId(chat.id)
                val type = Group.Type.valueOf(chat.type)
                val role = GroupRole.valueOf(chat.role)
                // An existing counter is copied with only its type, role and creation time
                // replaced, so its other fields are kept; a new chat gets a fresh Counter.
                db.counterDao().insertEntities(
                    stored?.copy(type = type, role = role, createdAt = chat.createdAt) ?: Counter(chat.id, type, role, chat.createdAt)
                )
                // Known users keep their other fields and only get their names updated; unknown
                // users are stored with the remaining three fields null.
                db.userDao().insertEntities(chat.participants.map {
                    db.userDao().getUserById(it.id)?.copy(firstName = it.firstName, lastName = it.lastName)
                        ?: User(it.id, it.firstName, it.lastName, null, null, null)
                })
            }
        }
    }
}
