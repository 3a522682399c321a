/*
 * Searches members by a query string through the repository, returning new MemberData that keep
 * the selection flags of already loaded members; includingMe decides whether the current user is
 * filtered out.
 */
package com.selvevik.featureUsersSelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.model.MemberData

import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class SearchMemberByQueryUseCase(
    private val repository: Repository
) : SingleUseCase<List<MemberData>, SearchMemberByQueryUseCase.Request>() {

    data class Request(val query: String, val includingMe: Boolean)

    override fun buildUseCase(params: Request): Single<List<MemberData>> =
        repository.searchMembers(params.query, params.includingMe)
}
