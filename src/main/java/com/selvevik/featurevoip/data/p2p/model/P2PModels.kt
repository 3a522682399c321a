package com.selvevik.featurevoip.data.p2p.model

import com.selvevik.featurevoip.data.general.model.VoIPSocketConnectionDataModel

/**
 * A one-to-one call: [initiator] is the user who started it and [opponent] the one called; the
 * local user is the initiator of an OUTGOING call and the opponent of an INCOMING one.
 */
data class VoIPP2PCallDataModel(
    val callId: Long,
    val chatId: Long,
    val key: String,
    val socketConnection: VoIPSocketConnectionDataModel,
    val initiator: VoIPP2PUserDataModel,
    val opponent: VoIPP2PUserDataModel,
    val callType: VoIPP2PCallTypeDataModel
)

enum class VoIPP2PCallTypeDataModel { INCOMING, OUTGOING }

data class VoIPP2PMetadataDataModel(
    val isInitiatorMuted: Boolean,
    val isInitiatorSpeaking: Boolean,
    val isOpponentMuted: Boolean,
    val isOpponentSpeaking: Boolean
)

data class VoIPP2PUserCallDataModel(val initiator: VoIPP2PUserDataModel, val opponent: VoIPP2PUserDataModel)

data class VoIPP2PUserDataModel(val id: Long, val firstName: String?, val secondName: String?, val avatar: String?)
