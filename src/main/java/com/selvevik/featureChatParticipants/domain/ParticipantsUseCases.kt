/*
 * Use cases for the participants screen, each a thin wrapper over one repository call, with a
 * request carrying its arguments. Reads return Singles, except the participant list, which is a
 * Flowable that keeps emitting as search and invalidate push new queries. The member management
 * calls turn the repository's Completable into a Single of true, so success always yields true and
 * a failure arrives as an error.
 */
package com.selvevik.featureChatParticipants.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureChatParticipants.data.Repository
import com.selvevik.featureChatParticipants.data.model.ChatDataModel
import com.selvevik.featureChatParticipants.data.model.ParticipantDataModel
import com.selvevik.featureChatParticipants.data.model.ParticipantsDataModel
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class GetCurrentUserIdUseCase(private val repository: Repository) : SingleUseCase<Long, Unit>() {
    /**
     * The account store is read on subscription, not when the use case is built.
     */
    override fun buildUseCase(params: Unit): Single<Long> = repository.getCurrentUserId()
}

@InjectConstructor
class GetChatUseCase(private val repository: Repository) : SingleUseCase<ChatDataModel, GetChatUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<ChatDataModel> = repository.getChat(params.chatId)

    data class Request(val chatId: Long)
}

@InjectConstructor
class GetParticipantUseCase(private val repository: Repository) : SingleUseCase<ParticipantDataModel, GetParticipantUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<ParticipantDataModel> = repository.getParticipant(params.chatId, params.userId)

    data class Request(val chatId: Long, val userId: Long)
}

@InjectConstructor
class GetParticipantsUseCase(private val repository: Repository) :
    FlowableUseCase<ParticipantsDataModel, GetParticipantsUseCase.Request>() {
    /**
     * The stream lasts as long as the subscription, and each later search or invalidate yields
     * another emission on it.
     */
    override fun buildUseCase(params: Request): Flowable<ParticipantsDataModel> = repository.getParticipants(params.chatId)

    data class Request(val chatId: Long)
}

/**
 * Shows the participants whose names contain [Request.query] (all for null). The query is handed on
 * at once, on the caller's thread, so that the last one typed is the one shown.
 */
@InjectConstructor
class SearchParticipantsUseCase(private val repository: Repository) : SingleUseCase<Unit, SearchParticipantsUseCase.Request>() {
    /**
     * search returns Unit, so this Single only signals that the query was handed over; the
     * matching participants come on the participants stream. A null query is turned into "" before
     * it is passed on.
     */
    override fun buildUseCase(params: Request): Single<Unit> = Single.just(repository.search(params.query.orEmpty()))

    data class Request(val chatId: Long, val query: String?)
}

/** Loads the participants shown again. */
@InjectConstructor
class InvalidateParticipantsUseCase(private val repository: Repository) : SingleUseCase<Unit, InvalidateParticipantsUseCase.Request>() {
    /**
     * As with search, invalidate runs as soon as buildUseCase is called, before any subscription.
     */
    override fun buildUseCase(params: Request): Single<Unit> = Single.just(repository.invalidate())

    object Request
}

@InjectConstructor
class EditAdminUseCase(private val repository: Repository) : SingleUseCase<Boolean, EditAdminUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<Boolean> =
        repository.editAdmin(params.chatId, params.userId, params.isAdmin).toSingleDefault(true)

    data class Request(val chatId: Long, val userId: Long, val isAdmin: Boolean)
}

@InjectConstructor
class RemoveUserUseCase(private val repository: Repository) : SingleUseCase<Boolean, RemoveUserUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<Boolean> = repository.removeUser(params.chatId, params.userId).toSingleDefault(true)

    data class Request(val chatId: Long, val userId: Long)
}

@InjectConstructor
class TransferOwnershipUseCase(private val repository: Repository) : SingleUseCase<Boolean, TransferOwnershipUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<Boolean> =
        repository.transferOwnership(params.chatId, params.userId).toSingleDefault(true)

    data class Request(val chatId: Long, val userId: Long)
}
