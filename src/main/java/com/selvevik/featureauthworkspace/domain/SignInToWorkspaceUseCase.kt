/*
 * Enters a workspace with the stored sign-in's token. The repository then saves the returned
 * account and switches to it, and the Single fails if no sign-in is stored.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SignInToWorkspaceUseCase(
    private val repository: Repository
) : SingleUseCase<Unit, SignInToWorkspaceUseCase.Request>() {

    /** The sign-in's account in the workspace becomes the current one. */
    data class Request(val workspaceId: Long)

    override fun buildUseCase(params: Request): Single<Unit> = repository.signInToWorkspace(params.workspaceId)
}
