package com.selvevik.featureDataUsers.data

import io.reactivex.Completable

/** The local users table, which holds the members of the current workspace. */
interface UserDataBaseSource {
    /** Writes the workspace's members, as the server lists them now, into the users table. */
    fun updateUsers(): Completable
}
