/*
 * Parcels the extras that open a one-to-one call screen: an outgoing call, a call ringing on this
 * device, and a call announced by a notification together with its media server details. Users go
 * through a writeUser/readUser pair that is private to this file and has no job field, unlike the
 * pair in the group file. Each CREATOR reads its fields in the order that writeToParcel wrote
 * them.
 */
package com.selvevik.shareui.voip.p2p

import android.os.Parcel
import com.selvevik.shareui.voip.VoIPExtra
import com.selvevik.shareui.voip.voIPExtraCreator

data class VoIPP2PUserExtra(val userId: Long, val firstName: String?, val secondName: String?, val avatar: String?)

private fun Parcel.writeUser(user: VoIPP2PUserExtra) {
    writeLong(user.userId)
    writeString(user.firstName)
    writeString(user.secondName)
    writeString(user.avatar)
}

private fun Parcel.readUser() = VoIPP2PUserExtra(readLong(), readString(), readString(), readString())

/** A call to [opponentId] in the one-to-one chat [chatId]. */
data class VoIPP2POutgoingExtra(val chatId: Long, val opponentId: Long) : VoIPExtra() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chatId)
        dest.writeLong(opponentId)
    }

    companion object {
        @JvmField
        val CREATOR = voIPExtraCreator { VoIPP2POutgoingExtra(it.readLong(), it.readLong()) }
    }
}

/** A call rung to this device by [initiator]; [opponent] is the local user. */
data class VoIPP2PIncomingExtra(val initiator: VoIPP2PUserExtra, val opponent: VoIPP2PUserExtra) : VoIPExtra() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The initiator goes first and the opponent second; the two readUser calls in the CREATOR
        // take them back in that order, so swapping either side swaps the two users.
        dest.writeUser(initiator)
        dest.writeUser(opponent)
    }

    companion object {
        @JvmField
        val CREATOR = voIPExtraCreator { VoIPP2PIncomingExtra(it.readUser(), it.readUser()) }
    }
}

/** A call announced by a notification: its media server, [initiator] (the caller) and [opponent] (the local user). */
data class VoIPP2PNotificationExtra(
    val callId: Long,
    val chatId: Long,
    val key: String,
    val ipAddress: String,
    val rawSocketPort: Int,
    val transportProtocol: String,
    val addressType: String,
    val channelId: String,
    val initiator: VoIPP2PUserExtra,
    val opponent: VoIPP2PUserExtra
) : VoIPExtra() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(callId)
        dest.writeLong(chatId)
        // The port is written right after the two ids and before the strings, which is where the
        // CREATOR's Triple reads it back as an Int.
        dest.writeInt(rawSocketPort)
        listOf(key, ipAddress, transportProtocol, addressType, channelId).forEach(dest::writeString)
        dest.writeUser(initiator)
        dest.writeUser(opponent)
    }

    companion object {
        @JvmField
        val CREATOR = voIPExtraCreator {
            val (callId, chatId, port) = Triple(it.readLong(), it.readLong(), it.readInt())
            // The five strings come back in the order they were written above; the !! holds
            // because all five were written from non-null properties.
            val (key, ipAddress, protocol, addressType, channelId) = List(5) { _ -> it.readString()!! }
            VoIPP2PNotificationExtra(callId, chatId, key, ipAddress, port, protocol, addressType, channelId, it.readUser(), it.readUser())
        }
    }
}
