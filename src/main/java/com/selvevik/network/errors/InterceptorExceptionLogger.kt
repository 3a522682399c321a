/*
 * Warns through Timber and returns the same error, so a caller can write throw log(e).
 */
package com.selvevik.network.errors

import javax.inject.Inject
import timber.log.Timber

/**
 * Logs the errors that the interceptors raise.
 */
class InterceptorExceptionLogger @Inject constructor() {
    fun <T : Throwable> log(error: T): T = error.also { Timber.w(it) }
}
