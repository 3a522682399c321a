/*
 * Plain data classes shared by the one-to-one and group call code: the address and key a call
 * connects with, the call kind a counter marks, a call paired with its VoipManager, the
 * participants' metadata and the stored media server.
 */
package com.selvevik.featurevoip.data.general.model

import com.selvevik.featurevoip.data.type.VoIPServerAddressTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPServerProtocolTypeDataModel
import com.synvoip.call.VoipManager

/** The media server of one call and the local user's id in it. */
data class VoIPAddressDataModel(
    val chatId: Long,
    val callId: Long,
    val address: String,
    val port: Int,
    val protocol: VoIPServerProtocolTypeDataModel,
    val addressType: VoIPServerAddressTypeDataModel,
    val channelId: String,
    val connectionUserId: String,
    val key: String
)

/** Which kind of call a chat's counter marks. */
enum class VoIPCallTypeDataModel { P2P, GROUP }

/**
 * Keeps a call and a VoipManager instance together, so that code handling the call has both.
 */
data class VoIPManagerDataModel(val call: VoIPCallDataModel, val manager: VoipManager)

/** A call's metadata: the ids (as text) of who speaks, who is muted and who takes part. */
data class VoIPParticipantsMetadataDataModel(
    val activeParticipantIds: List<String>,
    val duration: Long,
    val isMutedParticipantIds: List<String>,
    val allParticipantIdsInCall: List<String>
)

/** The media server of a stored call; the protocol and address type are the server's lower-case names. */
data class VoIPSocketConnectionDataModel(
    val ipAddress: String,
    val rawSocketPort: Int,
    val transportProtocol: String,
    val addressType: String,
    val channelId: String
)
