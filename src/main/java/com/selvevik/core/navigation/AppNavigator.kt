/*
 * Carries out each Command with the activity's support FragmentManager. Every step is synchronous,
 * so the next queued command sees the finished result. A Forward becomes a dialog, the root or a
 * back stack entry, depending on the fragment and on what the container holds. A request code
 * rides in the new fragment's arguments and is read back on BackWithResult. Replace, NewRoot and
 * FinishChain are built from the same back and root steps.
 */
package com.selvevik.core.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvevik.core.base.BaseMvvmFragment

/**
 * Runs router commands on the activity's fragment container: the root screen stands outside the
 * back stack, every forward screen is one back stack entry.
 */
class AppNavigator(private val activity: FragmentActivity, @IdRes private val containerId: Int) : Navigator {

    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    override fun apply(command: Command) {
        when (command) {
            is Command.Forward -> forward(command.screen, command.requestCode)
            is Command.Replace -> {
                // On the root, Replace swaps the root in place. Otherwise the top entry is popped
                // and the new screen pushed, so a stack of depth two stays at depth two.
                val inStack = fragmentManager.backStackEntryCount > 0
                if (inStack) fragmentManager.popBackStackImmediate()
                if (inStack) forward(command.screen, null) else root(command.screen)
            }
            is Command.NewRoot -> {
                // The stack is emptied first, so the new root ends up as the only screen.
                backToRoot()
                root(command.screen)
            }
            is Command.Back -> back()
            is Command.BackToRoot -> backToRoot()
            is Command.FinishChain -> {
                backToRoot()
                activity.finish()
            }
            is Command.CloseBottomDialog ->
                fragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().forEach { it.dismiss() }
            is Command.BackWithResult -> {
                // The request code is read from the closing screen before it is popped. -1 stands
                // for a screen opened without a code, and then no result is delivered.
                val requestCode = fragmentManager.findFragmentById(containerId)?.arguments?.getInt(REQUEST_CODE, -1) ?: -1
                back()
                // The caller is whatever the container shows after the pop; anything other than a
                // BaseMvvmFragment gets nothing.
                val caller = fragmentManager.findFragmentById(containerId) as? BaseMvvmFragment
                if (requestCode != -1) caller?.onCiceroneResult(requestCode, command.resultCode, command.result)
            }
            is Command.OnContext -> command.block(activity)
        }
    }

    private fun forward(screen: Screen, requestCode: Int?) {
        val fragment = screen.createFragment()
        if (requestCode != null) {
            // Added to any arguments the screen already set, under the REQUEST_CODE key.
            fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putInt(REQUEST_CODE, requestCode) }
        }
        // The screen's class name tags both the fragment and its back stack entry.
        val tag = screen.javaClass.name
        if (fragment is DialogFragment) {
            // A dialog fragment is shown over the container and does not enter the back stack on
            // this path.
            fragment.show(fragmentManager, tag)
        } else if (fragmentManager.findFragmentById(containerId) == null) {
            // The first screen shown has nothing to go back to: it is the root.
            root(screen)
        } else {
            fragmentManager.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
        }
        // Runs the commit now, so the next command in the same batch sees this screen in the
        // container.
        fragmentManager.executePendingTransactions()
    }

    private fun back() {
        // When the root is showing, Back closes the activity.
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStackImmediate() else activity.finish()
    }

    private fun root(screen: Screen) {
        // commitNow cannot be added to the back stack, which is why the root stands outside it.
        fragmentManager.beginTransaction().replace(containerId, screen.createFragment(), screen.javaClass.name).commitNow()
    }

    private fun backToRoot() {
        if (fragmentManager.backStackEntryCount > 0) {
            // Popping inclusively to the first entry's id removes every entry and leaves the root
            // underneath.
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    companion object {
        private const val REQUEST_CODE = "com.selvevik.core.navigation.REQUEST_CODE"
    }
}
