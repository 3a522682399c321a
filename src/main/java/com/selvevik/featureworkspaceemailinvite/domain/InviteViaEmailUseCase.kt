/*
 * Invites a list of e-mail addresses into the workspace.
 */
package com.selvevik.featureworkspaceemailinvite.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspaceemailinvite.data.InviteRepository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class InviteViaEmailUseCase(private val repository: InviteRepository) : SingleUseCase<Boolean, InviteViaEmailUseCase.Request>() {
    /**
     * A finished request becomes true; a failure passes through as an error, so false is never
     * emitted.
     */
    override fun buildUseCase(params: Request): Single<Boolean> = repository.inviteViaEmail(params.emails).toSingleDefault(true)

    data class Request(val emails: List<String>)
}
