/*
 * Parcels the extras that open a group call screen, either to start a call in a chat or to join
 * one already under way. Neither the user class nor the group class is Parcelable. Their fields
 * are therefore written inline, through the private writeUser/readUser pair or one by one. Every
 * CREATOR reads its fields back in the same order that the matching writeToParcel wrote them.
 */
package com.selvevik.shareui.voip.group

import android.os.Parcel
import com.selvevik.shareui.voip.VoIPExtra
import com.selvevik.shareui.voip.voIPExtraCreator

/** The local user as the group call screens show it. */
data class VoIPGroupConnectedUserExtra(val userId: Long, val firstName: String?, val secondName: String?, val job: String?, val avatar: String?)

data class VoIPGroupInformationExtra(val id: Long, val name: String?, val avatar: String?)

private fun Parcel.writeUser(user: VoIPGroupConnectedUserExtra) {
    writeLong(user.userId)
    /**
     * The four strings go in this order, and the four readString calls in readUser must match it;
     * null strings pass through as null.
     */
    listOf(user.firstName, user.secondName, user.job, user.avatar).forEach(::writeString)
}

private fun Parcel.readUser() = VoIPGroupConnectedUserExtra(readLong(), readString(), readString(), readString(), readString())

/** A new call in the group chat [chatId]. */
data class VoIPGroupStartExtra(val chatId: Long, val connectedUser: VoIPGroupConnectedUserExtra) : VoIPExtra() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chatId)
        dest.writeUser(connectedUser)
    }

    companion object {
        @JvmField
        val CREATOR = voIPExtraCreator { VoIPGroupStartExtra(it.readLong(), it.readUser()) }
    }
}

/** The call [callId] that goes on in [group]. */
data class VoIPGroupJoinExtra(val callId: Long, val group: VoIPGroupInformationExtra, val connectedUser: VoIPGroupConnectedUserExtra) : VoIPExtra() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(callId)
        dest.writeLong(group.id)
        dest.writeString(group.name)
        dest.writeString(group.avatar)
        dest.writeUser(connectedUser)
    }

    companion object {
        @JvmField
        val CREATOR = voIPExtraCreator {
            VoIPGroupJoinExtra(it.readLong(), VoIPGroupInformationExtra(it.readLong(), it.readString(), it.readString()), it.readUser())
        }
    }
}
