/*
 * Routes all three view constructors to one init, so subclasses inflate their layout once whether
 * the view is made in code or from XML.
 */
package com.selvevik.shareui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

/**
 * A toolbar view whose content a subclass inflates in [init], called from every constructor.
 */
abstract class BaseToolbar : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * Runs before the subclass's own property initializers, so a field assigned in its declaration
     * is still unset here.
     */
    abstract fun init(context: Context, attrs: AttributeSet?)

    abstract val toolbar: Toolbar
}
