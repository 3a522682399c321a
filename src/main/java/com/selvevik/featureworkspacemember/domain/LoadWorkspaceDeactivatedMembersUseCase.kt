/*
 * Use case with no parameters that hands back the repository's stream of deactivated workspace
 * members. It does no mapping and no filtering, so when the stream emits and whether it repeats
 * are up to Repository.loadDeactivatedMembers.
 */
package com.selvevik.featureworkspacemember.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.featureworkspacemember.data.Repository
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData
import io.reactivex.Flowable
import toothpick.InjectConstructor

@InjectConstructor
class LoadWorkspaceDeactivatedMembersUseCase(
    private val repository: Repository
) : FlowableUseCase<List<WorkspaceMemberData>, Unit>() {

    /**
     * The Unit parameter is ignored, and each build asks the repository for a fresh Flowable.
     */
    override fun buildUseCase(params: Unit): Flowable<List<WorkspaceMemberData>> = repository.loadDeactivatedMembers()
}
