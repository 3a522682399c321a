/*
 * Base of the host activity. Subclasses supply the dependency scope and draw the toolbar, and
 * screens call the keyboard helpers.
 */
package com.selvevik.core.base

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.Scope

/**
 * The activity that hosts the screens: it owns the scope that screen scopes open under and the
 * toolbar that each screen describes with a [ToolbarState].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun baseScope(): Scope

    abstract fun updateToolbarState(toolbarState: ToolbarState)

    fun setupResizableKeyboard() {
        // The window shrinks above the keyboard instead of being covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Brings a focused field of the fragment into view above the keyboard. */
    fun focusChangeListener(fragment: Fragment): View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus && fragment.isAdded) view.post { view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height)) }
    }
}
