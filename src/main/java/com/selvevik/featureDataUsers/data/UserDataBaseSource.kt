package com.selvevik.featureDataUsers.data

import com.selvevik.db.entity.user.User
import io.reactivex.Completable
import io.reactivex.Single

/** The local users table, which holds the members of the current workspace. */
interface UserDataBaseSource {
    /** Writes the workspace's members, as the server lists them now, into the users table. */
    fun updateUsers(): Completable

    /** The member [userId] as the server lists them now. */
    fun getUser(userId: Long): Single<User>
}
