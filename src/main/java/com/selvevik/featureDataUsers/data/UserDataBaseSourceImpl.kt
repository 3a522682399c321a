/*
 * Refreshes the local users table from the server's list of workspace members, and reads a single
 * user only after such a refresh.
 */
package com.selvevik.featureDataUsers.data

import com.selvevik.db.Db
import com.selvevik.db.entity.UserRole
import com.selvevik.db.entity.user.User
import com.selvevik.network.api.apis.UserControllerApi
import io.reactivex.Completable
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class UserDataBaseSourceImpl(
    private val db: Db,
    private val userControllerApi: UserControllerApi
) : UserDataBaseSource {

    override fun updateUsers(): Completable = userControllerApi.getWorkspaceMembers()
        .map { members ->
            members.map {
                // UserRole.valueOf throws for a role string with no matching constant, which fails
                // the whole update before anything is written.
                User(it.id, it.firstName, it.lastName, it.email, it.photo, it.jobTitle, role = UserRole.valueOf(it.role), deactivated = it.deactivated, phone = it.phone)
            }
        }
        .doOnSuccess { db.userDao().insertEntities(it) }
        .ignoreElement()

    /**
     * The read runs only after updateUsers completes, so a failed request fails getUser too.
     */
    override fun getUser(userId: Long): Single<User> = updateUsers().andThen(Single.fromCallable { db.userDao().getUserById(userId) })
}
