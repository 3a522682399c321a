/*
 * Declares the local storage the pinned-messages feature reads and writes: pins, messages, users,
 * counters and chats. Most calls are reactive, with Completable for writes and Single for reads,
 * while getCurrentUserId, getUserById and getInternalCounterId return their value directly on the
 * calling thread.
 */
package com.ralteno.featuremessagespin.data

import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.message.MessageWithAttachments
import com.selvevik.db.entity.pin.PinMessage
import com.selvevik.db.entity.user.User

import io.reactivex.Completable
import io.reactivex.Single

interface DataBaseSource {
    fun updateCounterAfterReadPinMessage(chatId: Long, pinId: Long): Completable
    fun deletePinnedMessageByPinId(pinId: Long): Completable
    fun getPinnedMessageByMessageId(messageId: Long): Single<PinMessage>
    fun getPinnedMessageByChatId(chatId: Long): Single<List<PinMessage>>
    fun getMessagesByIds(messageIds: List<Long>): Single<List<MessageWithAttachments>>
    fun getUsersByIds(userIds: List<Long>): Single<List<User>>
    /**
     * Blocking, unlike the reactive lookups; the caller gets the id immediately.
     */
    fun getCurrentUserId(): Long
    fun getCounterByChatId(chatId: Long): Single<Counter>
    fun getChatById(chatId: Long): Single<Group>
    /**
     * Takes and returns nullable values and runs synchronously on the caller's thread.
     */
    fun getUserById(userId: Long?): User?
    fun getInternalCounterId(chatId: Long): Long?
}
