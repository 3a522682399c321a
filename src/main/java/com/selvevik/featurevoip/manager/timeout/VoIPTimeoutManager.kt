/*
 * Posts one callback on the main thread after 60 000 ms; start() cancels any pending one first, so
 * only the latest can fire.
 */
package com.selvevik.featurevoip.manager.timeout

import android.os.Handler
import android.os.Looper
import toothpick.InjectConstructor

/** How long an outgoing call rings before it is given up. */
@InjectConstructor
class VoIPTimeoutManager {
    private val handler = Handler(Looper.getMainLooper())

    fun start(onTimeout: () -> Unit) {
        stop()
        handler.postDelayed(onTimeout, TIMEOUT_MS)
    }

    /**
     * The handler belongs to this instance, so only its own timeout is removed.
     */
    fun stop() = handler.removeCallbacksAndMessages(null)

    companion object {
        const val TIMEOUT_MS = 60_000L
    }
}
