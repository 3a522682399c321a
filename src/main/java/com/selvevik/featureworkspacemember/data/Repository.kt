/*
 * Defines the feature's member data contract. Member lists come back as Flowable streams that can
 * emit again. One-off answers come back as Single: the query search, the admin-or-owner check and
 * the current user id.
 */
package com.selvevik.featureworkspacemember.data

import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData

import io.reactivex.Flowable
import io.reactivex.Single

interface Repository {

    fun loadMembers(): Flowable<List<WorkspaceMemberData>>

    fun loadMembersByQuery(query: String): Single<List<WorkspaceMemberData>>

    fun loadAdminOrOwnerMembers(): Flowable<List<WorkspaceMemberData>>

    fun isWeAreAdminOrOwnerOfWorkspace(): Single<Boolean>

    fun loadDeactivatedMembers(): Flowable<List<WorkspaceMemberData>>

    fun getCurrentUserId(): Single<Long>
}
