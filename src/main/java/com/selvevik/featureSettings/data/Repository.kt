/*
 * Settings data access: the current account and avatar from the on-device accounts store, and the
 * notification flag read from and written to the server. Every account read goes through one
 * deferred Single, so the store is read only when a subscriber arrives.
 */
package com.selvevik.featureSettings.data

import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureDataAccounts.data.model.UserAccountDataModel
import com.selvevik.network.api.apis.AccountControllerApi
import com.selvevik.network.api.models.NotificationSettings
import com.selvevik.shareui.image.displayer.delegates.UserImage
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/** The current account as the device keeps it, and its notification flag as the server keeps it. */
interface Repository {
    fun curAccount(): Single<UserAccountDataModel>
    fun curAvatar(): Single<UserImage>
    fun curNotification(): Single<Boolean>
    fun updateNotification(enabled: Boolean): Completable
}

class RepositoryImpl @Inject constructor(
    private val accountsStore: AccountsStore,
    private val accountApi: AccountControllerApi
) : Repository {

    /**
     * fromCallable defers the read to subscription. With no current account, !! throws, and the
     * Single fails with a NullPointerException instead of emitting.
     */
    private fun account(): Single<UserAccount> = Single.fromCallable { accountsStore.getCurrentUserAccount()!! }

    /**
     * Copies only the fields the settings screen uses, including the workspace name.
     */
    override fun curAccount(): Single<UserAccountDataModel> =
        account().map { UserAccountDataModel(it.id, it.spaceId, it.firstName, it.lastName, it.spaceName) }

    /** The photo, or the first letters of the first and last name. */
    override fun curAvatar(): Single<UserImage> = account().map {
        // For example, firstName "Ann" and lastName "Lee" give "AL". A null or empty name adds
        // nothing.
        UserImage(it.id, it.photo, listOfNotNull(it.firstName, it.lastName).mapNotNull(String::firstOrNull).joinToString(""))
    }

    /**
     * Only the enabled flag of the server's settings is kept.
     */
    override fun curNotification(): Single<Boolean> = accountApi.getNotifications().map { it.enabled }

    /**
     * The new flag is wrapped in a NotificationSettings and sent; the result is the server call's
     * Completable.
     */
    override fun updateNotification(enabled: Boolean): Completable = accountApi.updateNotifications(NotificationSettings(enabled))
}
