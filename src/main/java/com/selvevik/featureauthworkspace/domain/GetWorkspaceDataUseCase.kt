/*
 * Loads the stored sign-in, then its workspaces, and keeps one side of a split. For example, with
 * withAccount set to true, workspaces whose accountId is null are dropped.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.network.api.models.AuthWorkspace
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class GetWorkspaceDataUseCase(
    private val repository: Repository
) : SingleUseCase<List<AuthWorkspace>, GetWorkspaceDataUseCase.Request>() {

    /** The sign-in's workspaces where it has an account ([withAccount]) or has none yet. */
    data class Request(val withAccount: Boolean)

    /**
     * Fails without a stored sign-in, because getAvailableAuthMethods does.
     */
    override fun buildUseCase(params: Request): Single<List<AuthWorkspace>> = repository.getAvailableAuthMethods().flatMap(repository::getWorkspaces)
        .map { list -> list.filter { (it.accountId != null) == params.withAccount } }
}
