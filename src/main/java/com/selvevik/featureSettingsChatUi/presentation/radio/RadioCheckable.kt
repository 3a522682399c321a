/*
 * Contract between a checkable item view and its ChatUiRadioGroup: listeners are added and
 * removed, and each gets the item view and its new state.
 */
package com.selvevik.featureSettingsChatUi.presentation.radio

import android.view.View
import android.widget.Checkable

/** A checkable view that tells its listeners (e.g. its ChatUiRadioGroup) when it is checked or unchecked. */
interface RadioCheckable : Checkable {
    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)
    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener)

    interface OnCheckedChangeListener {
        // radioGroup is the view whose state changed; ChatUiRadioGroup reads its id.
        fun onCheckedChanged(radioGroup: View, isChecked: Boolean)
    }
}
