/*
 * Answers member queries from the local user DAO. Only loadMembers refreshes from the server
 * first; the rest read what is stored. ADMIN and OWNER both count as admin roles.
 */
package com.selvevik.featureworkspacemember.data

import com.selvevik.db.dao.UserDao
import com.selvevik.db.entity.UserRole
import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.AccountsStore
import io.reactivex.Flowable
import io.reactivex.Single

class DataBaseSourceImpl(
    private val userDao: UserDao,
    private val accountsStore: AccountsStore,
    private val networkSource: NetworkSource
) : DataBaseSource {

    /**
     * The DAO stream starts only after the refresh completes. A failed refresh ends the Flowable
     * with that error and no local list; false and true pick active and deactivated users.
     */
    override fun loadMembers(): Flowable<List<User>> =
        networkSource.updateMembers().andThen(userDao.getAllFlowable(false))

    override fun loadMembersByQuery(query: String): Single<List<User>> =
        userDao.getAllUsersByQuery(query).map { users -> users.filterNot { it.deactivated } }

    override fun loadAdminOrOwnerMembers(): Flowable<List<User>> =
        userDao.getByRolesFlowable(ADMIN_ROLES)

    override fun isWeAreAdminOrOwner(): Single<Boolean> =
        Single.fromCallable { userDao.getUserById(accountsStore.getCurrentUserId())?.role in ADMIN_ROLES }

    override fun loadDeactivatedMembers(): Flowable<List<User>> = userDao.getAllFlowable(true)

    private companion object {
        val ADMIN_ROLES = listOf(UserRole.ADMIN, UserRole.OWNER)
    }
}
