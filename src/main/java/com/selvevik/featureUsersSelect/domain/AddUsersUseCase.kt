/*
 * Passes only the target chat id to the repository. The repository picks the members to add and
 * supplies the Boolean this use case answers.
 */
package com.selvevik.featureUsersSelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureUsersSelect.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

/** Adds the selected members to the chat. */
@InjectConstructor
class AddUsersUseCase(private val repository: Repository) : SingleUseCase<Boolean, AddUsersUseCase.Request>() {
    data class Request(val chatId: Long)

    override fun buildUseCase(params: Request): Single<Boolean> = repository.addUsers(params.chatId)
}
