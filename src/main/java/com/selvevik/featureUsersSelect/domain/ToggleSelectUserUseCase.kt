/*
 * Flips one member's selection through the repository.
 */
package com.selvevik.featureUsersSelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.model.ToggleMembers
import io.reactivex.Single
import toothpick.InjectConstructor

/**
 * Answers both the full member list and the current selection in one result, so a screen can
 * redraw its list and its selected strip from a single emission.
 */
@InjectConstructor
class ToggleSelectUserUseCase(private val repository: Repository) : SingleUseCase<ToggleMembers, ToggleSelectUserUseCase.Request>() {
    data class Request(val userId: Long)

    override fun buildUseCase(params: Request): Single<ToggleMembers> = repository.toggleSelectUser(params.userId)
}
