/*
 * Hands out RxJava schedulers by role: ui, io and computation.
 */
package com.selvevik.common.scheduler

import io.reactivex.Scheduler

interface ISchedulersProvider {
    fun ui(): Scheduler
    fun io(): Scheduler
    fun computation(): Scheduler
}
