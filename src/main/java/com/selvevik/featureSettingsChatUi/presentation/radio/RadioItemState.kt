/*
 * Saves and restores a radio item's checked flag across view state saving. The flag is written
 * after the base state and read back in the same order.
 */
package com.selvevik.featureSettingsChatUi.presentation.radio

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** The saved state of a ChatUiRadioItem: whether it was checked. */
class RadioItemState : View.BaseSavedState {
    /**
     * Set once by whichever constructor built this state.
     */
    val checked: Boolean

    constructor(superState: Parcelable?, checked: Boolean) : super(superState) {
        this.checked = checked
    }

    private constructor(source: Parcel) : super(source) {
        // Reads 1 as checked and anything else as unchecked.
        checked = source.readInt() == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Must stay after the super call to match the read order in the Parcel constructor.
        out.writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RadioItemState> {
            override fun createFromParcel(source: Parcel) = RadioItemState(source)
            override fun newArray(size: Int) = arrayOfNulls<RadioItemState>(size)
        }
    }
}
