/*
 * Thin use-case wrappers over ChatsRepository for the chat list: one streams the stored chats and
 * the other runs a single server load. Both take Unit as their params.
 */
package com.selvevik.featurechats.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.featurechats.data.ChatsRepository
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class ObserveChatsUseCase(private val repository: ChatsRepository) : FlowableUseCase<List<CounterWithGroup>, Unit>() {
    override fun buildUseCase(params: Unit): Flowable<List<CounterWithGroup>> = repository.observeChats()
}

@InjectConstructor
class LoadChatsUseCase(private val repository: ChatsRepository) : SingleUseCase<Unit, Unit>() {
    override fun buildUseCase(params: Unit): Single<Unit> = repository.loadChats()
}
