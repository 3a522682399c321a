/*
 * Implements DataBaseSource by sending each call to a different holder. Chat reads and
 * notification updates go to the counter DAO taken from Db, deletion goes to CoreDataSource, and
 * the current account comes from AccountsStore.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.datacore.datasource.CoreDataSource
import com.selvevik.db.Db
import com.selvevik.db.dao.CounterDao
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount

import io.reactivex.Flowable

import toothpick.InjectConstructor

@InjectConstructor
class DataBaseSourceImpl(
    db: Db,
    private val coreDataSource: CoreDataSource,
    private val store: AccountsStore
) :
    DataBaseSource {
    private val counterDao: CounterDao = db.counterDao

    /**
     * The chat id is used as the group id for the counter lookup.
     */
    override fun getChat(chatId: Long): Flowable<CounterWithGroup> =
        counterDao.getCountersWithGroupByGroupIdFlowable(chatId)

    override fun deleteChat(chatId: Long) {
        coreDataSource.deleteChat(chatId)
    }

    override fun changeChatNotification(chatId: Long, notificationType: NotificationType) {
        counterDao.updateNotificationType(chatId, notificationType)
    }

    /**
     * Returns null when the store has no current account.
     */
    override fun getCurrentAccount(): UserAccount? = store.getCurrentUserAccount()
}
