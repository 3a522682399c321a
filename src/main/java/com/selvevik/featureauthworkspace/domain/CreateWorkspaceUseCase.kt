/*
 * Creates a workspace under the stored sign-in. avatar may be a local image path, which is
 * uploaded first, or any other string, which is passed on as it is. The answer is true on success,
 * and the Single fails otherwise.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureauthworkspace.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class CreateWorkspaceUseCase(
    private val repository: Repository
) : SingleUseCase<Boolean, CreateWorkspaceUseCase.Request>() {

    data class Request(val title: String, val description: String, val avatar: String)

    override fun buildUseCase(params: Request): Single<Boolean> = repository.createWorkspace(params.title, params.description, params.avatar)
}
