/*
 * Local reads of the workspace's members from the users table, some as Flowables, some as one-shot
 * Singles.
 */
package com.selvevik.featureworkspacemember.data

import com.selvevik.db.entity.user.User
import io.reactivex.Flowable
import io.reactivex.Single

interface DataBaseSource {
    /** The active members; the list is refreshed from the server first and emits again on every change. */
    fun loadMembers(): Flowable<List<User>>

    fun loadMembersByQuery(query: String): Single<List<User>>

    fun loadAdminOrOwnerMembers(): Flowable<List<User>>

    /**
     * Whether the current account's user has an admin or owner role.
     */
    fun isWeAreAdminOrOwner(): Single<Boolean>

    fun loadDeactivatedMembers(): Flowable<List<User>>
}
