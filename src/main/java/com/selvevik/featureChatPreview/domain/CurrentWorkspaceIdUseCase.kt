/*
 * Takes no parameters and yields the current workspace id from Repository. The base class is given
 * the UI scheduler provider.
 */
package com.selvevik.featureChatPreview.domain

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureChatPreview.data.Repository

import io.reactivex.Single

import kotlin.Unit

import toothpick.InjectConstructor

@InjectConstructor
class CurrentWorkspaceIdUseCase(
    private val repository: Repository,
) : SingleUseCase<Long, Unit>(schedulers = SchedulersProvider.ui()) {
    override fun buildUseCase(params: Unit): Single<Long> = repository.getCurrentWorkspaceId()
}
