/*
 * Lists the workspaces of the given sign-in and answers whether none of them has an account. An
 * empty list also answers true, since none holds when there are no elements.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.featureauthworkspace.data.model.SignInData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class GetWorkspacesByAuthWayUseCase(
    private val repository: Repository
) : SingleUseCase<Boolean, GetWorkspacesByAuthWayUseCase.Request>() {

    /** True when the sign-in has no account in any workspace yet. */
    data class Request(val signInData: SignInData)

    override fun buildUseCase(params: Request): Single<Boolean> = repository.getWorkspaces(params.signInData).map { list -> list.none { it.accountId != null } }
}
