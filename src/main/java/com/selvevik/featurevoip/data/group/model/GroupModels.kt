/*
 * Data models of group calls: a known call with its key, media server, initiator, connection user
 * and whether it was started here or joined, plus the pieces that the notification, the
 * participant list and the start of a call use.
 */
package com.selvevik.featurevoip.data.group.model

import com.selvevik.featurevoip.data.general.model.VoIPSocketConnectionDataModel

/** A group call this device knows: started here (START) or announced to it (JOIN). */
data class VoIPGroupCallDataModel(
    val callId: Long,
    val chatId: Long,
    val key: String,
    val socketConnection: VoIPSocketConnectionDataModel,
    val initiatorUser: VoIPGroupUserDataModel,
    val connectionUser: VoIPGroupUserDataModel,
    val callType: VoIPGroupCallTypeDataModel
)

enum class VoIPGroupCallTypeDataModel { START, JOIN }

/** What the "X started a call" notification shows. */
data class VoIPGroupCallNotificationDataModel(
    val callId: Long,
    val group: VoIPGroupInformationDataModel,
    val initiatorUser: VoIPGroupUserDataModel
)

/**
 * One member of a group call, with whether they are muted and whether they speak.
 */
data class VoIPGroupCallParticipantDataModel(
    val userId: Long,
    val firstName: String?,
    val secondName: String?,
    val avatarUrl: String?,
    val jobTitle: String?,
    val isMuted: Boolean,
    val isSpeaking: Boolean
)

data class VoIPGroupInformationDataModel(val id: Long, val name: String?, val avatar: String?)

/**
 * What starting a call in a chat needs: the chat id, the chat's information and the connected
 * user.
 */
data class VoIPGroupStartCallDataModel(
    val chatId: Long,
    val groupInformation: VoIPGroupInformationDataModel,
    val connectedUser: VoIPGroupUserDataModel
)

/**
 * fullName is non-null while the name parts may be null; the notification mapper builds it by
 * joining the non-null parts.
 */
data class VoIPGroupUserDataModel(
    val userId: Long,
    val firstName: String?,
    val secondName: String?,
    val fullName: String,
    val avatarUrl: String?,
    val jobTitle: String?
)
