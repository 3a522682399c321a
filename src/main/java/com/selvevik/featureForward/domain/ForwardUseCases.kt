/*
 * Use cases that pass the forward screen's requests straight to ForwardRepository, with no logic
 * of their own.
 */
package com.selvevik.featureForward.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.featureForward.data.ForwardRepository
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class LoadChatsUseCase(private val repository: ForwardRepository) : SingleUseCase<List<CounterWithGroup>, Unit>() {
    /**
     * Takes no params and gives the chats in the order the repository returns them.
     */
    override fun buildUseCase(params: Unit): Single<List<CounterWithGroup>> = repository.loadChats()
}

/** Forwards the messages to the chat whose id is the param. */
@InjectConstructor
class ForwardMessagesUseCase(private val repository: ForwardRepository) : SingleUseCase<UniqCounterId, Long>() {
    /**
     * params is the target chat's group id.
     */
    override fun buildUseCase(params: Long): Single<UniqCounterId> = repository.forward(params)
}
