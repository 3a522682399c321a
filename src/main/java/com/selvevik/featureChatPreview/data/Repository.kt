/*
 * Declares the chat preview data operations: a stream of the mapped chat, delete, leave and
 * notification changes reported as Single<Boolean>, and the current workspace id.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.db.entity.NotificationType
import com.selvevik.featureChatPreview.data.model.ChatDataModel

import io.reactivex.Flowable
import io.reactivex.Single

interface Repository {
    fun getChat(chatId: Long): Flowable<ChatDataModel>
    fun deleteChat(chatId: Long): Single<Boolean>
    fun leaveChat(chatId: Long): Single<Boolean>
    fun updateChatNotification(chatId: Long, notificationType: NotificationType): Single<Boolean>

    fun getCurrentWorkspaceId(): Single<Long>
}
