/*
 * Use case that looks up workspace members by a text query through the repository. The query is
 * wrapped in a Request so that the FlowableUseCase base class can pass it to buildUseCase.
 */
package com.selvevik.featureworkspacemember.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.featureworkspacemember.data.Repository
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData
import io.reactivex.Flowable
import toothpick.InjectConstructor

/** The members whose name or e-mail contains the query, once. */
@InjectConstructor
class LoadWorkspaceMembersByQueryUseCase(
    private val repository: Repository
) : FlowableUseCase<List<WorkspaceMemberData>, LoadWorkspaceMembersByQueryUseCase.Request>() {

    data class Request(val query: String)

    /**
     * toFlowable adapts the repository's one-off result to the Flowable that FlowableUseCase
     * expects.
     */
    override fun buildUseCase(params: Request): Flowable<List<WorkspaceMemberData>> =
        repository.loadMembersByQuery(params.query).toFlowable()
}
