/*
 * Lists every signed-in account's workspace and marks the current one.
 */
package com.selvevik.featureSpaceSelector.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.keystore.AccountsStore
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SpacesLoadUseCase(private val accountsStore: AccountsStore) : SingleUseCase<List<Space>, SpacesLoadUseCase.Request>() {

    /**
     * Carries no data; callers pass the object itself.
     */
    object Request

    override fun buildUseCase(params: Request): Single<List<Space>> = Single.fromCallable {
        val current = accountsStore.getCurrentUserAccount()
        // selected marks the account equal to the current one. With no current account (null), no
        // space is selected.
        accountsStore.getUserAccounts().map { Space(it.id, it.spaceName, it.spacePhoto, it == current) }
    }
}
