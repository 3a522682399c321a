/*
 * Asks the server to send a code to the e-mail. On success, that e-mail becomes the pending login
 * the next code check is paired with.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SendCodeToEmailUseCase(
    private val repository: Repository
) : SingleUseCase<Unit, SendCodeToEmailUseCase.Request>() {

    data class Request(val email: String)

    override fun buildUseCase(params: Request): Single<Unit> = repository.sendCodeToEmail(params.email)
}
