/*
 * Deletes the chat with the request's id by delegating to the repository's deleteChat and passing
 * its Single result on unchanged.
 */
package com.selvevik.featureChatPreview.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureChatPreview.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class DeleteChatUseCase(private val repository: Repository) : SingleUseCase<Boolean, DeleteChatUseCase.Request>() {

    override fun buildUseCase(params: Request): Single<Boolean> = repository.deleteChat(params.id)

    data class Request(val id: Long)
}
