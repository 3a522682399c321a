/*
 * Checks the typed code against the login that the last successful send went to. On success the
 * repository keeps the returned sign-in for the later workspace steps.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.featureauthworkspace.data.model.SignInData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class CheckCodeUseCase(
    private val repository: Repository
) : SingleUseCase<SignInData, CheckCodeUseCase.Request>() {

    data class Request(val code: String)

    override fun buildUseCase(params: Request): Single<SignInData> = repository.checkCode(params.code)
}
