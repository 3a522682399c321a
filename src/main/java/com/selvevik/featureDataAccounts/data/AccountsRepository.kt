/*
 * Logs the device's current account out: it asks the server to end the session, then drops that
 * account from AccountsStore.
 */
package com.selvevik.featureDataAccounts.data

import com.selvevik.db.keystore.AccountsStore
import com.selvevik.network.api.apis.SessionControllerApi
import io.reactivex.Single
import javax.inject.Inject

/** The accounts signed in on the device. */
class AccountsRepository @Inject constructor(
    private val sessionApi: SessionControllerApi,
    private val accountsStore: AccountsStore
) {
    /**
     * Ends the current account's session on the server and forgets the account here, whether or
     * not the server was reached.
     */
    fun logoutFromCurAccount(): Single<Unit> = sessionApi.logout().onErrorComplete().toSingle {
        // Runs once the logout call completes or onErrorComplete swallows its error; with no
        // current account nothing is removed and the Single still gives Unit.
        accountsStore.getCurrentUserAccount()?.let(accountsStore::removeUserAccount)
    }
}
