/*
 * Writes pusher chat changes to the app database, with each call run as one transaction.
 */
package com.selvevik.sseprocessor.data

import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.network.api.models.GroupShort
import com.selvevik.network.api.models.GroupState
import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(private val db: Db) : Repository {

    override fun insertCounters(groups: List<GroupState>) = db.runInTransaction(Runnable {
        groups.forEach {
            db.groupDao().insertEntities(Group(it.id, it.name, it.image, it.about, it.visible, it.membersCount))
            // The existing counter's uniq is read before the new Counter is inserted and is
            // carried into it; a chat that has no counter yet gets 0.
            val uniq = db.counterDao().getEntityByGroupId(it.id)?.uniq ?: 0
            db.counterDao().insertEntities(
                Counter(it.id, Group.Type.valueOf(it.type), GroupRole.valueOf(it.role), it.createdAt, uniq = uniq)
            )
        }
    })

    override fun deleteGroup(group: GroupShort) = db.runInTransaction(Runnable {
        db.counterDao().deleteByGroupId(group.id)
        db.groupDao().deleteById(group.id)
    })
}
