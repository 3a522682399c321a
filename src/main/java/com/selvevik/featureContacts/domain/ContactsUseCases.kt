/*
 * Wraps three contacts data source calls as single-shot use cases: find the one-to-one chat with a
 * user, create that chat, and find the counter of a group. Each request carries only an id, which
 * goes to the source unchanged, and the source's Single is returned as is.
 */
package com.selvevik.featureContacts.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.counter.Counter
import com.selvevik.featureDataContacts.data.ContactsDataSource
import io.reactivex.Single
import toothpick.InjectConstructor

/** The one-to-one chat with the user, if there is one (then the list holds it). */
@InjectConstructor
class GetCounterByUserIdUseCase(private val source: ContactsDataSource) : SingleUseCase<List<Counter>, GetCounterByUserIdUseCase.Request>() {
    /**
     * An empty list from the source means no such chat exists yet.
     */
    override fun buildUseCase(params: Request): Single<List<Counter>> = source.getP2PCounter(params.userId)

    data class Request(val userId: Long)
}

/** Starts the one-to-one chat with the user. */
@InjectConstructor
class CreateP2PGroupUseCase(private val source: ContactsDataSource) : SingleUseCase<Counter, CreateP2PGroupUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<Counter> = source.createP2PGroup(params.userId)

    data class Request(val userId: Long)
}

/**
 * Loads the counter kept for the group with the given id.
 */
@InjectConstructor
class GetCounterByGroupIdUseCase(private val source: ContactsDataSource) : SingleUseCase<Counter, GetCounterByGroupIdUseCase.Request>() {
    /**
     * Whatever the source emits or fails with reaches the caller unchanged.
     */
    override fun buildUseCase(params: Request): Single<Counter> = source.getCounterByGroupId(params.groupId)

    data class Request(val groupId: Long)
}
