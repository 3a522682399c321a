/*
 * Moves on the host's screen stack: push a screen, swap the top one, or reset to the root and
 * stack screens.
 */
package com.selvevik.core.navigation

import android.content.Context

interface NavigationMethods {
    /** Runs the block with the host's context once a host is attached. */
    fun doOnContext(block: (Context) -> Unit)

    fun navigateTo(screen: Screen)

    /** Back to the root screen, then the given screens one over the other. */
    fun newChain(vararg screens: Screen)

    fun replaceScreen(screen: Screen)
}
