/*
 * The app-wide ISchedulersProvider, a singleton over RxJava's standard schedulers.
 */
package com.selvevik.common.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on io, results come back on the main thread.
 */
object SchedulersProvider : ISchedulersProvider {
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    /**
     * io's pool grows for blocking work; computation's pool is sized to the CPU count.
     */
    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
}
