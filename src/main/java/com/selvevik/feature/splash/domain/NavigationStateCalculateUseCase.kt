/*
 * A use case that asks the repository for the splash screen's navigation state. Its request wraps
 * a nullable intent id, which is passed on unchanged, so null reaches the repository as is.
 */
package com.selvevik.feature.splash.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.feature.splash.data.NavigationState
import com.selvevik.feature.splash.data.Repository
import com.selvevik.shareui.IntentId
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class NavigationStateCalculateUseCase(
    private val repository: Repository
) : SingleUseCase<NavigationState, NavigationStateCalculateUseCase.Request>() {

    data class Request(val intentId: IntentId?)

    override fun buildUseCase(params: Request): Single<NavigationState> = repository.getNavigationState(params.intentId)
}
