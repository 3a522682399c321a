/*
 * Keeps one self-reposting Runnable per call id in a map; each ticks on the main-thread handler
 * until stop() removes it and its pending post. Each Runnable measures elapsed time from its own
 * start instant.
 */
package com.selvevik.featurevoip.manager.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import toothpick.InjectConstructor

/** How long a call has lasted. */
data class VoIPTimerState(val seconds: Long)

/**
 * One timer per call: it ticks at once and then every second on the main thread. Starting the
 * timer of a call that already has one keeps the running one.
 */
@InjectConstructor
class VoIPTimerManager {
    private val handler = Handler(Looper.getMainLooper())
    private val timers = mutableMapOf<Long, Runnable>()

    fun start(callId: Long, onTick: (VoIPTimerState) -> Unit) {
        if (callId in timers) return
        val startedAt = SystemClock.uptimeMillis()
        timers[callId] = object : Runnable {
            override fun run() {
                // Whole seconds since start, truncated: 2 999 ms gives 2, and the first, immediate
                // tick gives 0. The clock is read on every tick, so late ticks do not add up to
                // drift.
                onTick(VoIPTimerState((SystemClock.uptimeMillis() - startedAt) / 1000))
                handler.postDelayed(this, 1000)
            }
        }.also { it.run() }
    }

    fun stop(callId: Long) {
        timers.remove(callId)?.let(handler::removeCallbacks)
    }
}
