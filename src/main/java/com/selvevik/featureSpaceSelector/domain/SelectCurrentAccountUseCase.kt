/*
 * Switches the current account on the on-device accounts store.
 */
package com.selvevik.featureSpaceSelector.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.keystore.AccountsStore
import io.reactivex.Single
import toothpick.InjectConstructor

/** Makes the account current; false when no such account is signed in. */
@InjectConstructor
class SelectCurrentAccountUseCase(private val accountsStore: AccountsStore) :
    SingleUseCase<Boolean, SelectCurrentAccountUseCase.Request>() {

    /**
     * accountId must match the id of an account already in the store.
     */
    data class Request(val accountId: Long)

    /**
     * Runs on subscription. A known id is made current and gives true; an unknown id changes
     * nothing and gives false.
     */
    override fun buildUseCase(params: Request): Single<Boolean> = Single.fromCallable {
        accountsStore.getUserAccounts().any { it.id == params.accountId }
            .also { if (it) accountsStore.setCurrentUserAccount(params.accountId) }
    }
}
