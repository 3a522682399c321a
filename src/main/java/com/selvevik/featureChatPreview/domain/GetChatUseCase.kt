/*
 * Observes one chat for the preview by passing the request's id to the repository's getChat and
 * returning its Flowable as is, so the stream ends only when the repository's does.
 */
package com.selvevik.featureChatPreview.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.featureChatPreview.data.Repository
import com.selvevik.featureChatPreview.data.model.ChatDataModel
import io.reactivex.Flowable
import toothpick.InjectConstructor

/** The stored chat, again on every change. */
@InjectConstructor
class GetChatUseCase(private val repository: Repository) : FlowableUseCase<ChatDataModel, GetChatUseCase.Request>() {

    override fun buildUseCase(params: Request): Flowable<ChatDataModel> = repository.getChat(params.id)

    data class Request(val id: Long)
}
