package com.selvevik.core.usecase

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.network.errors.exceptions.AppException
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds a Flowable from its params, runs it on io and delivers each value on [schedulers] until
 * cleared; a failure reaches onError as an AppException.
 */
abstract class FlowableUseCase<R, P>(private val schedulers: Scheduler = SchedulersProvider.ui()) : UseCase {

    private val disposables = CompositeDisposable()

    protected abstract fun buildUseCase(params: P): Flowable<R>

    fun execute(request: P, onNext: (R) -> Unit = {}, onError: (AppException) -> Unit = {}) {
        disposables.add(
            buildUseCase(request)
                .subscribeOn(SchedulersProvider.io())
                .observeOn(schedulers)
                .subscribe(onNext) { onError(AppException.from(it)) }
        )
    }

    override fun clear() = disposables.clear()
}
