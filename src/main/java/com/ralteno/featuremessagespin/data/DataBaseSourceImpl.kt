/*
 * Backs the local-storage contract with DAOs obtained from Db and the current account from
 * AccountsStore. Each DAO is fetched lazily on first use, so constructing this class does not
 * touch the database. The two writes are wrapped in Completable.fromAction so they run only on
 * subscription, while the reads return the DAOs' Single or plain results unchanged.
 */
package com.ralteno.featuremessagespin.data

import com.selvevik.db.Db
import com.selvevik.db.dao.CounterDao
import com.selvevik.db.dao.GroupDao
import com.selvevik.db.dao.MessageDao
import com.selvevik.db.dao.PinMessageDao
import com.selvevik.db.dao.UserDao
import com.selvevik.db.keystore.AccountsStore

import io.reactivex.Completable

import toothpick.InjectConstructor

@InjectConstructor
class DataBaseSourceImpl(
    db: Db,
    private val accountsStore: AccountsStore
) : DataBaseSource {
    /**
     * Kotlin's lazy defaults to synchronized mode, so the DAO is taken from db once, on first
     * access, and the same instance is reused afterwards.
     */
    private val pinMessageDao: PinMessageDao by lazy { db.pinMessageDao() }
    private val messageDao: MessageDao by lazy { db.messageDao() }
    private val userDao: UserDao by lazy { db.userDao() }
    private val counterDao: CounterDao by lazy { db.counterDao() }
    private val groupDao: GroupDao by lazy { db.groupDao() }

    /**
     * fromAction defers the DAO write until subscription and turns any exception it throws into
     * onError.
     */
    override fun updateCounterAfterReadPinMessage(chatId: Long, pinId: Long) = Completable.fromAction {
        counterDao.updateCounterAfterReadPinMessage(
            chatId = chatId,
            pinId = pinId
        )
    }

    override fun deletePinnedMessageByPinId(pinId: Long) = Completable.fromAction {
        pinMessageDao.deletePinnedMessageByPinId(pinId)
    }

    /**
     * Returned as-is, so what happens when no pin matches is whatever the DAO's Single does.
     */
    override fun getPinnedMessageByMessageId(messageId: Long) =
        pinMessageDao.getPinnedMessageByMessageId(messageId)

    override fun getPinnedMessageByChatId(chatId: Long) =
        pinMessageDao.getAllPinnedMessageByChatId(chatId)

    override fun getMessagesByIds(messageIds: List<Long>) =
        messageDao.getMessagesByIdsSingle(messageIds)

    override fun getUsersByIds(userIds: List<Long>) =
        userDao.getUsersSingle(userIds)

    /**
     * Read from the account store on every call; nothing is cached here.
     */
    override fun getCurrentUserId() = accountsStore.currentUserId

    override fun getCounterByChatId(chatId: Long) =
        counterDao.getCounterByGroupId(chatId)

    override fun getChatById(chatId: Long) =
        groupDao.getByIdSingle(chatId)

    override fun getUserById(userId: Long?) =
        userDao.getUserById(userId)

    /**
     * Null when the DAO finds no counter entity for this chat; otherwise that entity's uniq value.
     */
    override fun getInternalCounterId(chatId: Long) =
        counterDao.getEntityByGroupId(chatId)?.uniq
}
