/*
 * The profile update that the use case calls and RepositoryImpl carries out.
 */
package com.selvevik.feature.account.create.data

import io.reactivex.Single

interface Repository {
    fun updateProfile(firstName: String, lastName: String): Single<Unit>
}
