/*
 * Exposes the repository's current-user-id lookup as a Single use case that takes no real input,
 * so callers pass Unit.
 */
package com.selvevik.featureworkspacemember.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspacemember.data.Repository

import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class GetCurrentUserIdUseCase(
    private val repository: Repository
) : SingleUseCase<Long, Unit>() {

    override fun buildUseCase(params: Unit): Single<Long> {
        return repository.getCurrentUserId()
    }

}
