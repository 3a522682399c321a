/*
 * Defines the stored group call and the parts embedded in it: two users, the chat's information,
 * and the socket to the media server.
 */
package com.selvevik.db.entity.voip

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A group call this device takes part in, as started here (START) or announced to it (JOIN). */
@Entity(tableName = "voip_group_calls")
data class VoIPGroupCall(
    @PrimaryKey val callId: Long,
    val chatId: Long,
    @Embedded(prefix = "initiator_") val initiatorUser: VoIPUser,
    @Embedded(prefix = "connection_") val connectionUser: VoIPUser,
    @Embedded(prefix = "group_") val groupInformation: VoIPGroupInformation,
    @Embedded(prefix = "socket_") val socketConnection: VoIPSocketConnection,
    val key: String,
    val chatType: VoIPChatType,
    val callType: VoIPGroupCallType,
)

/**
 * Embedded twice in each call, once per prefix; without the prefixes both copies would map to the
 * same columns, while initiator_id and connection_id keep them apart.
 */
data class VoIPUser(val id: Long, val firstName: String?, val secondName: String?, val job: String?, val avatar: String?)

/**
 * Its id is stored as group_id, next to the call's own chatId.
 */
data class VoIPGroupInformation(val id: Long, val name: String?, val avatar: String?)

/** The media server of the call [callId]. */
data class VoIPSocketConnection(
    val callId: Long,
    val ipAddress: String,
    val rawSocketPort: Int,
    val transportProtocol: String,
    val addressType: String,
    val channelId: String,
)

enum class VoIPChatType { P2P, GROUP }

enum class VoIPGroupCallType { START, JOIN }
