/*
 * Keeps a checked flag and exposes it as a drawable state, so a selector drawable switches image.
 */
package com.selvevik.shareui.image

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/** An image whose drawable shows the checked state (android:state_checked). */
class CheckableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {
    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Rebuilds the drawable state through onCreateDrawableState, which adds the checked state.
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * One extra slot holds state_checked, which is merged in only while the view is checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray = super.onCreateDrawableState(extraSpace + 1).also {
        if (checked) mergeDrawableStates(it, intArrayOf(android.R.attr.state_checked))
    }
}
