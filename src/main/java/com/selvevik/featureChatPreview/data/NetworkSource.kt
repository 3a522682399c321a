/*
 * Server calls of the chat preview: delete, leave and set notifications, each yielding true on
 * success.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.db.entity.NotificationType
import io.reactivex.Single

interface NetworkSource {
    fun deleteChat(chatId: Long): Single<Boolean>
    fun leaveChat(chatId: Long): Single<Boolean>
    fun updateChatNotification(chatId: Long, notificationType: NotificationType): Single<Boolean>
}
