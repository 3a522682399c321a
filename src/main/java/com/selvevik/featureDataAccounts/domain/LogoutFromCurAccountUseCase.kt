/*
 * Use case for logging out: the repository ends the session and removes the account, and the
 * router changes screens only after that succeeds.
 */
package com.selvevik.featureDataAccounts.domain

import com.selvevik.core.navigation.Router
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureDataAccounts.data.AccountsRepository
import io.reactivex.Single
import toothpick.InjectConstructor

/** Logs the current account out; the app then starts again through the splash screen. */
@InjectConstructor
class LogoutFromCurAccountUseCase(
    private val repository: AccountsRepository,
    private val router: Router
) : SingleUseCase<Unit, LogoutFromCurAccountUseCase.Request>() {

    /**
     * Carries no data; it exists because SingleUseCase needs a params type.
     */
    object Request

    /**
     * Closes any bottom dialog first, then opens the splash screen on the main router; a failed
     * Single skips both steps.
     */
    override fun buildUseCase(params: Request): Single<Unit> = repository.logoutFromCurAccount().doOnSuccess {
        router.closeBottomDialog()
        router.mainRouter.openSplashScreen()
    }
}
