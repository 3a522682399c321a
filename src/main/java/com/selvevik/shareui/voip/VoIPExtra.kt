/*
 * Call-screen extras write their own Parcel fields; voIPExtraCreator wraps a read lambda as their
 * CREATOR, and that lambda must read the fields in exactly the order writeToParcel wrote them.
 */
package com.selvevik.shareui.voip

import android.os.Parcel
import android.os.Parcelable

/** What opens a call screen, written to a Parcel field by field. */
abstract class VoIPExtra : Parcelable {
    final override fun describeContents(): Int = 0
}

/** The CREATOR of an extra: [read] rebuilds it from what its writeToParcel wrote. */
inline fun <reified T> voIPExtraCreator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
