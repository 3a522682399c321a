/*
 * Use cases of the chat screen, each delegating in one line to ChatRepository. Their params are
 * the chat's counter uniq, except for FindChatUseCase.
 */
package com.selvevik.featuremessages.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.counter.Counter
import com.selvevik.featuremessages.data.ChatData
import com.selvevik.featuremessages.data.ChatRepository
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

/** The chat and its messages as they change; the param is the chat's counter uniq. */
@InjectConstructor
class ObserveChatUseCase(private val repository: ChatRepository) : FlowableUseCase<ChatData, Long>() {
    override fun buildUseCase(params: Long): Flowable<ChatData> = repository.observeChat(params)
}

/**
 * The param is the counter uniq; the Single completes once the server history is stored.
 */
@InjectConstructor
class LoadMessagesUseCase(private val repository: ChatRepository) : SingleUseCase<Unit, Long>() {
    override fun buildUseCase(params: Long): Single<Unit> = repository.loadMessages(params)
}

@InjectConstructor
class SendMessageUseCase(private val repository: ChatRepository) : SingleUseCase<Unit, SendMessageUseCase.Request>() {
    /**
     * uniq is the chat's counter, and the text goes to the server unchanged.
     */
    data class Request(val uniq: Long, val text: String)

    override fun buildUseCase(params: Request): Single<Unit> = repository.sendMessage(params.uniq, params.text)
}

/** The counter of a chat by the chat's id. */
@InjectConstructor
class FindChatUseCase(private val repository: ChatRepository) : SingleUseCase<Counter, Long>() {
    override fun buildUseCase(params: Long): Single<Counter> = repository.getCounterByGroupId(params)
}
