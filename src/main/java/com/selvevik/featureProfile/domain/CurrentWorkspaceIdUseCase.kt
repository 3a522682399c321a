/*
 * Use case that returns the current workspace id from the repository as a Single. It takes Unit
 * because it needs no input, and it passes SchedulersProvider.ui() to its base class.
 */
package com.selvevik.featureProfile.domain

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureProfile.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class CurrentWorkspaceIdUseCase(
    private val repository: Repository
) : SingleUseCase<Long, Unit>(schedulers = SchedulersProvider.ui()) {

    override fun buildUseCase(params: Unit): Single<Long> {
        return repository.getCurrentWorkspaceId()
    }
}
