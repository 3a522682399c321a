/*
 * Loads the selectable member list through the repository, with Request deciding whether the
 * current user is kept.
 */
package com.selvevik.featureUsersSelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.model.MemberData

import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class LoadMembersUseCase(
    private val repository: Repository
) : SingleUseCase<List<MemberData>, LoadMembersUseCase.Request>() {

    data class Request(val includingMe: Boolean)

    /**
     * Once the repository has cached members, includingMe no longer changes the result.
     */
    override fun buildUseCase(params: Request): Single<List<MemberData>> =
        repository.loadMembers(params.includingMe)
}
