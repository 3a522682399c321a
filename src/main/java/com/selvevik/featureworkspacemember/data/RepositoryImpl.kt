/*
 * Implements the repository by reading member data from the local database source and converting
 * each emitted list to WorkspaceMemberData through the mapper. The current user id comes from the
 * account store instead.
 */
package com.selvevik.featureworkspacemember.data

import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureworkspacemember.data.mapper.Mapper
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData

import io.reactivex.Flowable
import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(
    private val accountsStore: AccountsStore,
    private val dataBaseSource: DataBaseSource,
    private val mapper: Mapper
) : Repository {

    override fun loadMembers(): Flowable<List<WorkspaceMemberData>> {
        return dataBaseSource.loadMembers()
            .map(mapper::toWorkspaceUser)
    }

    override fun loadMembersByQuery(query: String): Single<List<WorkspaceMemberData>> {
        return dataBaseSource.loadMembersByQuery(query)
            .map(mapper::toWorkspaceUser)
    }

    override fun loadAdminOrOwnerMembers(): Flowable<List<WorkspaceMemberData>> {
        return dataBaseSource.loadAdminOrOwnerMembers()
            .map(mapper::toWorkspaceUser)
    }

    /**
     * Returned as is, because the database source already yields a Boolean and there is nothing to
     * map.
     */
    override fun isWeAreAdminOrOwnerOfWorkspace(): Single<Boolean> {
        return dataBaseSource.isWeAreAdminOrOwner()
    }

    override fun loadDeactivatedMembers(): Flowable<List<WorkspaceMemberData>> {
        return dataBaseSource.loadDeactivatedMembers()
            .map { mapper.toWorkspaceUser(it) }
    }

    override fun getCurrentUserId(): Single<Long> {
        // fromCallable defers the store read until subscription, so any exception it throws
        // arrives as onError instead of at call time.
        return Single.fromCallable { accountsStore.getCurrentUserId() }
    }
}
