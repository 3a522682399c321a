/*
 * Asks the server to send a code to the phone. On success, the phone string exactly as given
 * becomes the pending login the next code check uses.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SendCodeToPhoneUseCase(
    private val repository: Repository
) : SingleUseCase<Unit, SendCodeToPhoneUseCase.Request>() {

    /** [phone]: the country code directly followed by the number, no "+". */
    data class Request(val phone: String)

    override fun buildUseCase(params: Request): Single<Unit> = repository.sendCodeToPhone(params.phone)
}
