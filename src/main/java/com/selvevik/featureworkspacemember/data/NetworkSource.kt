/*
 * A fun interface, so a function reference such as updateUsers can implement it.
 */
package com.selvevik.featureworkspacemember.data

import io.reactivex.Completable

fun interface NetworkSource {
    /** Brings the workspace's members from the server into the local users table. */
    fun updateMembers(): Completable
}
