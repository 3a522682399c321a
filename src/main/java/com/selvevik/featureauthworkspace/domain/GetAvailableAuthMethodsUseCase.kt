/*
 * Reads the stored sign-in, meaning the login and its token. The Single fails instead of emitting
 * when nothing has been saved yet, for example before any code check.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.featureauthworkspace.data.model.SignInData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class GetAvailableAuthMethodsUseCase(
    private val repository: Repository
) : SingleUseCase<SignInData, GetAvailableAuthMethodsUseCase.Request>() {

    object Request

    override fun buildUseCase(params: Request): Single<SignInData> = repository.getAvailableAuthMethods()
}
