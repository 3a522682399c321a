/*
 * Keeps at most one RadioCheckable child checked. The group listens to each such child as it is
 * added, and when one reports a check, check(id) sets every child's state by id. Children that
 * share an id are all checked together.
 */
package com.selvevik.featureSettingsChatUi.presentation.radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.view.children

/** A row of RadioCheckable items of which one at most is checked. */
class ChatUiRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Only checks trigger check; unchecks, including those check itself causes, are ignored.
     */
    private val listener = object : RadioCheckable.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: View, isChecked: Boolean) {
            if (isChecked) check(radioGroup.id)
        }
    }

    override fun onViewAdded(child: View) {
        // Non-checkable children are added without a listener and never take part in check.
        super.onViewAdded(child)
        (child as? RadioCheckable)?.addOnCheckChangeListener(listener)
    }

    /** Checks the item with [id] and unchecks the others. */
    fun check(@IdRes id: Int) = children.forEach { (it as? RadioCheckable)?.isChecked = it.id == id }
}
