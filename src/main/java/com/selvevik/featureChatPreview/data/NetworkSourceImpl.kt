/*
 * Calls the group API for the chat preview and turns each Completable into a Single of true, so
 * failures arrive as errors rather than as false.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.db.entity.NotificationType
import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.models.NotificationRequest
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class NetworkSourceImpl(private val groupControllerApi: GroupControllerApi) : NetworkSource {

    override fun deleteChat(chatId: Long): Single<Boolean> = groupControllerApi.deleteGroup(chatId).toSingleDefault(true)

    override fun leaveChat(chatId: Long): Single<Boolean> = groupControllerApi.leaveGroup(chatId).toSingleDefault(true)

    override fun updateChatNotification(chatId: Long, notificationType: NotificationType): Single<Boolean> =
        groupControllerApi.updateNotification(chatId, NotificationRequest(notificationType.name)).toSingleDefault(true)
}
