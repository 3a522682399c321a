/*
 * Implements DataBaseSource by passing account calls to AccountsStore and counter and user lookups
 * to the DAOs, which are taken from Db once when the object is built.
 */
package com.selvevik.feature.splash.data

import com.selvevik.db.Db
import com.selvevik.db.dao.CounterDao
import com.selvevik.db.dao.UserDao
import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import com.selvevik.shareui.UniqCounterId
import toothpick.InjectConstructor

@InjectConstructor
internal class DataBaseSourceImpl(
    private val db: Db,
    private val accStore: AccountsStore
) : DataBaseSource {

    private val counterDao: CounterDao = db.counterDao
    private val userDao: UserDao = db.userDao

    override fun getCurrentUserAccount() = accStore.getCurrentUserAccount()
    override fun setCurrentUserAccount(accountId: Long) = accStore.setCurrentUserAccount(accountId)
    /**
     * Returns the first account whose spaceId matches. A non-null receiverId must also equal the
     * account id, otherwise any account in the workspace qualifies, and null comes back when none
     * match.
     */
    override fun getUserAccount(workspaceId: Long, receiverId: Long?) = accStore.getUserAccounts().firstOrNull {
        it.spaceId == workspaceId && (receiverId == null || it.id == receiverId)
    }
    override fun updateUserAccountImages(workspaceImage: String?, userImage: String?) = accStore.updateImagesOfAccount(workspaceImage, userImage)
    /**
     * Returns null when no counter row exists for the group; otherwise it wraps that row's uniq
     * value.
     */
    override fun getUniqCounterIdByGroupId(groupId: Long) = counterDao.getEntityByGroupId(groupId)?.let { UniqCounterId(it.uniq) }
    override fun getUser(userId: Long) = userDao.getUserById(userId)
}
