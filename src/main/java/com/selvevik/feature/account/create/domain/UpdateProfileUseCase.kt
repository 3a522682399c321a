/*
 * Turns the names of a profile request into one repository call and passes its Single through
 * unchanged.
 */
package com.selvevik.feature.account.create.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.feature.account.create.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class UpdateProfileUseCase(
    private val repository: Repository
) : SingleUseCase<Unit, UpdateProfileUseCase.Request>() {

    /**
     * The names arrive here already turned into String by the view model.
     */
    data class Request(val firstName: String, val lastName: String)

    override fun buildUseCase(params: Request): Single<Unit> = repository.updateProfile(params.firstName, params.lastName)
}
