/*
 * Defines the stored one-to-one call with both users and the media server socket, each under its
 * own column prefix. It reuses the VoIP parts of the group call.
 */
package com.selvevik.db.entity.voip

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A one-to-one call of this device, started here (OUTGOING) or rung to it (INCOMING) by [initiator]. */
@Entity(tableName = "voip_p2p_calls")
data class VoIPP2PCall(
    @PrimaryKey val callId: Long,
    val chatId: Long,
    @Embedded(prefix = "initiator_") val initiator: VoIPUser,
    @Embedded(prefix = "opponent_") val opponent: VoIPUser,
    @Embedded(prefix = "socket_") val socketConnection: VoIPSocketConnection,
    val key: String,
    val callType: VoIPP2PCallType,
)

enum class VoIPP2PCallType { INCOMING, OUTGOING }
