/*
 * Queues commands. execute posts them to the main looper, where each runs at once if a navigator
 * is attached or waits in pending until setNavigator attaches one. Every router method is a thin
 * wrapper that builds a command. newChain builds several and posts them together, so they run in
 * one pass.
 */
package com.selvevik.core.navigation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.selvevik.core.navigation.commands.ResultCode

/**
 * The command queue behind every router: commands run in order on the main looper, never inside
 * the caller's frame (a fragment transaction may be running there), through the attached
 * navigator; they wait while no host is attached (e.g. between onPause and onResume).
 */
class CommonRouter : NavigationMethods {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Commands that arrived while no navigator was attached, kept in arrival order.
     */
    private val pending = ArrayDeque<Command>()
    private var navigator: Navigator? = null

    /** Whether a screen waits for a host, such as the call screen that a notification asked for before the app was up. */
    val holdsScreen: Boolean get() = pending.any { it is Command.Forward }

    fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
        // The identity check stops the drain if a command swaps or removes the navigator part-way
        // through; the remaining commands stay queued for the next navigator.
        while (navigator != null && this.navigator === navigator && pending.isNotEmpty()) {
            navigator.apply(pending.removeFirst())
        }
    }

    private fun execute(vararg commands: Command) {
        // A command that reaches a detached router is queued. For example, a navigateTo sent after
        // onPause waits and then runs when onResume attaches the navigator.
        handler.post { commands.forEach { command -> navigator?.apply(command) ?: pending.addLast(command) } }
    }

    override fun doOnContext(block: (Context) -> Unit) = execute(Command.OnContext(block))

    override fun navigateTo(screen: Screen) = execute(Command.Forward(screen))

    fun navigateTo(screen: Screen, requestCode: Int) = execute(Command.Forward(screen, requestCode))

    override fun newChain(vararg screens: Screen) =
        execute(Command.BackToRoot, *screens.map { Command.Forward(it) }.toTypedArray())

    override fun replaceScreen(screen: Screen) = execute(Command.Replace(screen))

    fun newRootScreen(screen: Screen) = execute(Command.NewRoot(screen))

    fun exit() = execute(Command.Back)

    fun backToRoot() = execute(Command.BackToRoot)

    fun finishChain() = execute(Command.FinishChain)

    fun closeBottomDialog() = execute(Command.CloseBottomDialog)

    fun backWithResult(resultCode: ResultCode, result: Bundle) = execute(Command.BackWithResult(resultCode, result))
}
