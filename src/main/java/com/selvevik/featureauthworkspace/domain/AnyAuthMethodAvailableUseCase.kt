/*
 * Answers whether a checked sign-in is already stored.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class AnyAuthMethodAvailableUseCase(
    private val repository: Repository
) : SingleUseCase<Boolean, AnyAuthMethodAvailableUseCase.Request>() {

    /**
     * Carries no data; it only fills the use case's parameter type.
     */
    object Request

    override fun buildUseCase(params: Request): Single<Boolean> = repository.isAnyAuthMethodAvailable()
}
