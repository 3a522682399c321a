/*
 * Lets the id travel in a Bundle or Intent as a Parcelable holding a single long.
 */
package com.selvevik.shareui

import android.os.Parcel
import android.os.Parcelable

/**
 * The local id (Counter.uniq) of a chat-list entry.
 */
data class UniqCounterId(val uniq: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uniq)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UniqCounterId> = object : Parcelable.Creator<UniqCounterId> {
            // Reads back the long that writeToParcel wrote; any added field must be written and
            // read in the same order.
            override fun createFromParcel(parcel: Parcel) = UniqCounterId(parcel.readLong())
            override fun newArray(size: Int): Array<UniqCounterId?> = arrayOfNulls(size)
        }
    }
}
