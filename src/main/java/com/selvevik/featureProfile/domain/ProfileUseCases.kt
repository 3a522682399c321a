/*
 * Profile use cases, each mapping one Request to a single repository or source call. A caller runs
 * one through SingleUseCase's execute, and only buildUseCase is defined here. Request types hold
 * ids only. UserUseCase reads the user from another feature's UserDataBaseSource, and the rest go
 * through this feature's Repository. Nothing here fetches or checks state beyond the forwarded
 * call.
 */
package com.selvevik.featureProfile.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.user.User
import com.selvevik.featureDataUsers.data.UserDataBaseSource
import com.selvevik.featureProfile.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class UserUseCase(private val userDataBaseSource: UserDataBaseSource) : SingleUseCase<User, UserUseCase.Request>() {
    /**
     * The user comes from the local users store, not from the server.
     */
    override fun buildUseCase(params: Request): Single<User> = userDataBaseSource.getUser(params.userId)

    data class Request(val userId: Long)
}

@InjectConstructor
class UpdateNotificationUseCase(private val repository: Repository) : SingleUseCase<Boolean, UpdateNotificationUseCase.Request>() {
    /**
     * The request's chatId is passed on as the group id.
     */
    override fun buildUseCase(params: Request): Single<Boolean> = repository.updateGroupNotification(params.chatId, params.notificationType)

    data class Request(val chatId: Long, val notificationType: NotificationType)
}

@InjectConstructor
class MakeAdminUseCase(private val repository: Repository) : SingleUseCase<Boolean, MakeAdminUseCase.Request>() {
    /**
     * The Boolean is whatever the Repository maps the server call to; an error reaches the caller
     * as an error.
     */
    override fun buildUseCase(params: Request): Single<Boolean> = repository.makeAdmin(params.userId)

    data class Request(val userId: Long)
}

@InjectConstructor
class RemoveFromAdminUseCase(private val repository: Repository) : SingleUseCase<Boolean, RemoveFromAdminUseCase.Request>() {
    override fun buildUseCase(params: Request): Single<Boolean> = repository.removeFromAdmin(params.userId)

    data class Request(val userId: Long)
}

@InjectConstructor
class DeactivateUserUseCase(private val repository: Repository) : SingleUseCase<Boolean, DeactivateUserUseCase.Request>() {
    /**
     * Deactivation is sent without any confirmation; DeactivateAccountItem asks first.
     */
    override fun buildUseCase(params: Request): Single<Boolean> = repository.deactivateUser(params.userId)

    data class Request(val userId: Long)
}

@InjectConstructor
class CurrentWorkspaceNameUseCase(private val repository: Repository) : SingleUseCase<String, Unit>() {
    /**
     * Takes no input, so the params type is Unit and callers pass Unit.
     */
    override fun buildUseCase(params: Unit): Single<String> = repository.getCurrentWorkspaceName()
}

@InjectConstructor
class GetPinnedMessageCountByChatIdUseCase(private val repository: Repository) :
    SingleUseCase<Int, GetPinnedMessageCountByChatIdUseCase.Request>() {
    /**
     * The count is read from local storage only.
     */
    override fun buildUseCase(params: Request): Single<Int> = repository.getPinnedMessageCountByChatId(params.chatId)

    data class Request(val chatId: Long)
}
