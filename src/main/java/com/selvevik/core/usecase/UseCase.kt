/*
 * One call that stops all the work an owner started.
 */
package com.selvevik.core.usecase

/**
 * Anything a view model or a service runs and must stop when it goes away.
 */
interface UseCase {
    fun clear()
}
