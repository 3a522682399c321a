/*
 * Local storage side of the profile feature: a group's notification type, the signed-in account
 * and a chat's pinned-message count. The implementation passes each call straight to the matching
 * store or dao, with no caching or threading of its own.
 */
package com.selvevik.featureProfile.data

import com.selvevik.db.Db
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import io.reactivex.Single
import toothpick.InjectConstructor

interface DataBaseSource {
    fun changeGroupNotification(groupId: Long, notificationType: NotificationType)
    /**
     * Returns null when no account is current, since it only passes on the accounts store's
     * answer.
     */
    fun getCurrentAccount(): UserAccount?
    fun getPinnedMessageCountByChatId(chatId: Long): Single<Int>
}

@InjectConstructor
class DataBaseSourceImpl(private val db: Db, private val accountsStore: AccountsStore) : DataBaseSource {
    /**
     * The setting is written only on this device; NetworkSource tells the server.
     */
    override fun changeGroupNotification(groupId: Long, notificationType: NotificationType) =
        db.counterDao().updateNotificationType(groupId, notificationType)

    override fun getCurrentAccount(): UserAccount? = accountsStore.getCurrentUserAccount()

    /**
     * Work is deferred to whatever the dao's Single does on subscription.
     */
    override fun getPinnedMessageCountByChatId(chatId: Long): Single<Int> = db.pinMessageDao().getPinnedMessageCountByChatId(chatId)
}
