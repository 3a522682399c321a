/*
 * Implements the profile repository by sending user and group changes to the network source and
 * reading workspace and pinned-message data from the database source. Only the group notification
 * change also writes to the database.
 */
package com.selvevik.featureProfile.data

import com.selvevik.db.entity.NotificationType
import io.reactivex.Single
import javax.inject.Inject

class RepositoryImp @Inject constructor(
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource
) : Repository {

    override fun updateGroupNotification(
        groupId: Long,
        notificationType: NotificationType
    ): Single<Boolean> {
        return networkSource.updateGroupNotification(groupId, notificationType)
            .doOnSuccess {
                // Runs only after the network call succeeds, so a failed request leaves the stored
                // notification setting as it was.
                dataBaseSource.changeGroupNotification(groupId, notificationType)
            }
    }

    override fun makeAdmin(userId: Long): Single<Boolean> {
        // The network call yields no value, so its completion becomes true and an error passes
        // through as an error.
        return networkSource.makeAdmin(userId)
            .toSingleDefault(true)
    }

    override fun removeFromAdmin(userId: Long): Single<Boolean> {
        return networkSource.removeFromAdmin(userId)
            .toSingleDefault(true)
    }

    override fun deactivateUser(userId: Long): Single<Boolean> {
        return networkSource.deactivateUser(userId)
            .toSingleDefault(true)
    }

    override fun getCurrentWorkspaceName(): Single<String> {
        // The account is read when this method is called, not on subscribe, and !! throws if no
        // current account is stored.
        return Single.just(dataBaseSource.getCurrentAccount()!!.spaceName)
    }

    override fun getCurrentWorkspaceId(): Single<Long> {
        return Single.just(dataBaseSource.getCurrentAccount()!!.spaceId)
    }

    override fun getPinnedMessageCountByChatId(chatId: Long): Single<Int> {
        return dataBaseSource.getPinnedMessageCountByChatId(chatId)
    }
}
