/*
 * Subclasses supply buildUseCase. execute builds the Single on the calling thread, subscribes on
 * io and keeps the subscription until clear().
 */
package com.selvevik.core.usecase

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.network.errors.exceptions.AppException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds a Single from its params, runs it on io and delivers the result on [schedulers]; any
 * failure reaches onError as an AppException.
 */
abstract class SingleUseCase<R, P>(private val schedulers: Scheduler = SchedulersProvider.ui()) : UseCase {

    private val disposables = CompositeDisposable()

    protected abstract fun buildUseCase(params: P): Single<R>

    /**
     * Each call adds a subscription. clear() before the result arrives means neither callback
     * runs. The default onError drops the failure.
     */
    fun execute(request: P, onSuccess: (R) -> Unit = {}, onError: (AppException) -> Unit = {}) {
        disposables.add(
            buildUseCase(request)
                .subscribeOn(SchedulersProvider.io())
                .observeOn(schedulers)
                .subscribe(onSuccess) { onError(AppException.from(it)) }
        )
    }

    /**
     * clear(), not dispose(), so the same instance can execute again.
     */
    override fun clear() = disposables.clear()
}
