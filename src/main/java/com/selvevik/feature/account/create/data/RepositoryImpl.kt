/*
 * Sends the new names to the server and, once that call completes, copies them into the stored
 * current account.
 */
package com.selvevik.feature.account.create.data

import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureGallery.data.AvatarStore
import com.selvevik.network.api.apis.AccountControllerApi
import com.selvevik.network.api.models.UpdateProfileRequest
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(
    private val accountControllerApi: AccountControllerApi,
    private val accountsStore: AccountsStore,
    private val avatarStore: AvatarStore
) : Repository {

    /** The server gets the names; the account keeps them with the picked avatar's file. */
    override fun updateProfile(firstName: String, lastName: String): Single<Unit> =
        accountControllerApi.updateProfile(UpdateProfileRequest(firstName, lastName)).toSingle {
            // This runs only after the request completes, and an error skips it. With no current
            // account the server is still updated, but nothing is stored locally.
            val account = accountsStore.getCurrentUserAccount() ?: return@toSingle
            // When no avatar was picked, the stored photo stays.
            accountsStore.saveUserAccount(
                account.copy(firstName = firstName, lastName = lastName, photo = avatarStore.userAvatar ?: account.photo)
            )
        }
}
