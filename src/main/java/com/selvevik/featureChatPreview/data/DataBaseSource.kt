/*
 * Declares the local storage operations the chat preview needs: watching a chat with its counter,
 * deleting a chat, changing its notification type and reading the current account.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.keystore.UserAccount

import io.reactivex.Flowable

interface DataBaseSource {
    fun getChat(chatId: Long): Flowable<CounterWithGroup>
    fun deleteChat(chatId: Long)
    fun changeChatNotification(chatId: Long, notificationType: NotificationType): Unit

    fun getCurrentAccount(): UserAccount?
}
