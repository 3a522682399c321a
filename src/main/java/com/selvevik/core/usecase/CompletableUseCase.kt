/*
 * Subclasses supply buildUseCase. execute builds the Completable on the calling thread, subscribes
 * on io and keeps the subscription until clear().
 */
package com.selvevik.core.usecase

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.network.errors.exceptions.AppException
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds a Completable from its params, runs it on io and reports its end on [schedulers]; a
 * failure reaches onError as an AppException.
 */
abstract class CompletableUseCase<P>(private val schedulers: Scheduler = SchedulersProvider.ui()) : UseCase {

    private val disposables = CompositeDisposable()

    protected abstract fun buildUseCase(params: P): Completable

    /**
     * Each call adds its own subscription, and earlier ones run on until clear(). The default
     * onError drops the failure instead of letting it reach RxJava's global handler.
     */
    fun execute(request: P, onComplete: () -> Unit = {}, onError: (AppException) -> Unit = {}) {
        disposables.add(
            buildUseCase(request)
                .subscribeOn(SchedulersProvider.io())
                .observeOn(schedulers)
                .subscribe(onComplete) { onError(AppException.from(it)) }
        )
    }

    /**
     * clear(), not dispose(), so execute still works afterwards.
     */
    override fun clear() = disposables.clear()
}
