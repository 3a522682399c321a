/*
 * Sets the notification type of the chat with the request's id through the repository and passes
 * its Single result on unchanged; the request pairs the id with the wanted type.
 */
package com.selvevik.featureChatPreview.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.NotificationType
import com.selvevik.featureChatPreview.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class UpdateNotificationUseCase(private val repository: Repository) : SingleUseCase<Boolean, UpdateNotificationUseCase.Request>() {

    override fun buildUseCase(params: Request): Single<Boolean> = repository.updateChatNotification(params.id, params.notificationType)

    data class Request(val id: Long, val notificationType: NotificationType)
}
