/*
 * Local data source for user selection. It writes counter rows for newly created channels and
 * groups and reads users from the database. Other UserDataBaseSource calls are forwarded to the
 * injected instance through Kotlin class delegation. The two create methods differ only in group
 * type: both record OWNER as the role with the current time and wrap the returned uniq in
 * UniqCounterId.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.db.Db
import com.selvevik.db.dao.CounterDao
import com.selvevik.db.dao.UserDao
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.featureDataUsers.data.UserDataBaseSource
import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.shareui.UniqCounterId

import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class DataBaseSourceImpl(
    private val db: Db,
    private val userDataBaseSource: UserDataBaseSource,
) : DataBaseSource, UserDataBaseSource by userDataBaseSource {
    /**
     * The DAOs are fetched once at construction and reused by every call.
     */
    private val userDao: UserDao = db.getUserDao()
    private val counterDao: CounterDao = db.getCounterDao()

    override fun createChannel(ccm: CreateChannelModel, groupId: Long): UniqCounterId =
        UniqCounterId(
            counterDao.createNewCounter(
                type = Group.Type.CHANNEL,
                role = GroupRole.OWNER,
                groupId = groupId,
                createdAt = System.currentTimeMillis(),
            ).uniq
        )

    override fun createGroup(cgm: CreateGroupModel, groupId: Long): UniqCounterId =
        UniqCounterId(
            counterDao.createNewCounter(
                type = Group.Type.GROUP,
                role = GroupRole.OWNER,
                groupId = groupId,
                createdAt = System.currentTimeMillis(),
            ).uniq
        )

    /** The users table is brought up to date from the server first. */
    override fun loadMembers(): Single<List<User>> =
        updateUsers().andThen(userDao.getAllSingle())

    /**
     * Unlike loadMembers, this searches the local table as it stands and does not refresh it from
     * the server first.
     */
    override fun loadMembersByQuery(query: String): Single<List<User>> =
        userDao.getAllUsersByQuery(query)
}
