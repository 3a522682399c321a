/*
 * Converts VoIP data models and screen-navigation extras into the UI models that the peer-to-peer
 * and group call screens render, and turns data models back into extras for starting calls. Each
 * method builds its result directly from its arguments and holds no state, so the class can be
 * called in any order and from any caller. User and group images are built as UserImage values
 * whose initials come from the first character of each name part, and a missing name part adds
 * nothing. Call models built before any live metadata arrives start with every muted and speaking
 * flag false and the calling-title string as their status.
 */
package com.selvevik.featurevoip.presentation.mapper

import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserCallDataModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupInformationUIModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupUserUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallMetadataUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallTypeUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PUserUIModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.UserImage
import com.selvevik.shareui.voip.group.VoIPGroupConnectedUserExtra
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra

import toothpick.InjectConstructor

/**
 * Created by Toothpick through its injectable constructor. It keeps no fields, so one instance can
 * serve many screens.
 */
@InjectConstructor
class UiMapperImpl : UiMapper {
    /**
     * Initials join the first letter of firstName and of secondName, skipping any that is null.
     * For example, firstName "Ada" and secondName "Lee" give "AL", while firstName "Ada" and a
     * null secondName give "A". Only the initiator is read, so the result describes the caller
     * shown on an incoming-call screen.
     */
    override fun toVoIPP2PIncomingUIModel(extra: VoIPP2PIncomingExtra): VoIPP2PUserUIModel {
        return VoIPP2PUserUIModel(
            id = extra.initiator.userId,
            firstName = extra.initiator.firstName,
            secondName = extra.initiator.secondName,
            image = UserImage(
                userId = extra.initiator.userId,
                profileId = extra.initiator.avatar,
                initials = "${extra.initiator.firstName?.firstOrNull() ?: ""}${extra.initiator.secondName?.firstOrNull() ?: ""}"
            )
        )
    }

    /**
     * Builds the same initiator model as the overload above, but from a notification extra. A call
     * shown from a notification then displays the caller the same way as one shown from an
     * incoming-call extra.
     */
    override fun toVoIPP2PIncomingUIModel(extra: VoIPP2PNotificationExtra): VoIPP2PUserUIModel {
        return VoIPP2PUserUIModel(
            id = extra.initiator.userId,
            firstName = extra.initiator.firstName,
            secondName = extra.initiator.secondName,
            image = UserImage(
                userId = extra.initiator.userId,
                profileId = extra.initiator.avatar,
                initials = "${extra.initiator.firstName?.firstOrNull() ?: ""}${extra.initiator.secondName?.firstOrNull() ?: ""}"
            )
        )
    }

    /**
     * The returned model has type OUTGOING. Its metadata flags all start false until
     * toVoIPP2PMetadataUIModel supplies live values. Both users get their initials by the same
     * first-letter rule, and the ids from the data model are used both as the user id and as the
     * image's userId.
     */
    override fun toVoIPP2PUIModelFromOutgoing(
        chatId: Long,
        p2pCallUserData: VoIPP2PUserCallDataModel
    ): VoIPP2PCallUIModel {
        return VoIPP2PCallUIModel(
            chatId = chatId,
            initiatorUser = VoIPP2PUserUIModel(
                id = p2pCallUserData.initiator.id,
                firstName = p2pCallUserData.initiator.firstName,
                secondName = p2pCallUserData.initiator.secondName,
                image = UserImage(
                    userId = p2pCallUserData.initiator.id,
                    profileId = p2pCallUserData.initiator.avatar,
                    initials = "${p2pCallUserData.initiator.firstName?.firstOrNull() ?: ""}${p2pCallUserData.initiator.secondName?.firstOrNull() ?: ""}"
                )
            ),
            opponentUser = VoIPP2PUserUIModel(
                id = p2pCallUserData.opponent.id,
                firstName = p2pCallUserData.opponent.firstName,
                secondName = p2pCallUserData.opponent.secondName,
                image = UserImage(
                    userId = p2pCallUserData.opponent.id,
                    profileId = p2pCallUserData.opponent.avatar,
                    initials = "${p2pCallUserData.opponent.firstName?.firstOrNull() ?: ""}${p2pCallUserData.opponent.secondName?.firstOrNull() ?: ""}"
                )
            ),
            metadata = VoIPP2PCallMetadataUIModel(initiatorIsMuted = false, initiatorIsSpeaking = false, opponentIsSpeaking = false, opponentIsMuted = false),
            type = VoIPP2PCallTypeUIModel.OUTGOING,
            status = StringResources.create(R.string.voip_calling_title)
        )
    }

    /**
     * The incoming extra carries no chat id, so chatId is set to -1. Any code that reads chatId
     * from an incoming call model gets -1, not a real chat. The type is INCOMING, and the four
     * metadata flags start false, as in the outgoing builder.
     */
    override fun toVoIPP2PUIModelFromIncoming(extra: VoIPP2PIncomingExtra): VoIPP2PCallUIModel {
        return VoIPP2PCallUIModel(
            chatId = -1,
            initiatorUser = VoIPP2PUserUIModel(
                id = extra.initiator.userId,
                firstName = extra.initiator.firstName,
                secondName = extra.initiator.secondName,
                image = UserImage(
                    userId = extra.initiator.userId,
                    profileId = extra.initiator.avatar,
                    initials = "${extra.initiator.firstName?.firstOrNull() ?: ""}${extra.initiator.secondName?.firstOrNull() ?: ""}"
                )
            ),
            opponentUser = VoIPP2PUserUIModel(
                id = extra.opponent.userId,
                firstName = extra.opponent.firstName,
                secondName = extra.opponent.secondName,
                image = UserImage(
                    userId = extra.opponent.userId,
                    profileId = extra.opponent.avatar,
                    initials = "${extra.opponent.firstName?.firstOrNull() ?: ""}${extra.opponent.secondName?.firstOrNull() ?: ""}"
                )
            ),
            metadata = VoIPP2PCallMetadataUIModel(
                initiatorIsMuted = false,
                initiatorIsSpeaking = false,
                opponentIsMuted = false,
                opponentIsSpeaking = false
            ),
            type = VoIPP2PCallTypeUIModel.INCOMING,
            status = StringResources.create(R.string.voip_calling_title)
        )
    }

    /**
     * Wraps the two ids unchanged into the extra passed when an outgoing call is opened.
     */
    override fun toVoIPP2POutgoingExtra(chatId: Long, opponentId: Long): VoIPP2POutgoingExtra {
        return VoIPP2POutgoingExtra(chatId = chatId, opponentId = opponentId)
    }

    /**
     * Copies the four flags one for one, moving the "is" prefix to the front of each UI name.
     * Because the initial call models set these flags to false, the speaking and muted indicators
     * show real values only after this mapping's output is applied.
     */
    override fun toVoIPP2PMetadataUIModel(
        metadata: VoIPP2PMetadataDataModel
    ): VoIPP2PCallMetadataUIModel {
        return VoIPP2PCallMetadataUIModel(
            initiatorIsMuted = metadata.isInitiatorMuted,
            initiatorIsSpeaking = metadata.isInitiatorSpeaking,
            opponentIsSpeaking = metadata.isOpponentSpeaking,
            opponentIsMuted = metadata.isOpponentMuted
        )
    }

    /**
     * The group's initials take only the first letter of the group name, so a null name gives an
     * empty string. The group id is reused as the image's userId. The participant list holds just
     * the connected user from the extra. That user is marked isConnectedUser = false with muted
     * and speaking off, unlike toVoIPGroupUserUIModel, which marks the connected user true.
     */
    override fun toVoIPGroupCallStateUIModel(extra: VoIPGroupJoinExtra): VoIPGroupCallStateUIModel {
        return VoIPGroupCallStateUIModel(
            id = extra.callId,
            group = VoIPGroupInformationUIModel(
                groupId = extra.group.id,
                groupName = extra.group.name,
                groupImage = UserImage(
                    userId = extra.group.id,
                    profileId = extra.group.avatar,
                    initials = "${extra.group.name?.firstOrNull() ?: ""}"
                )
            ),
            status = StringResources.create(R.string.voip_calling_title),
            participants = listOf(
                VoIPGroupUserUIModel(
                    id = extra.connectedUser.userId,
                    firstName = extra.connectedUser.firstName,
                    secondName = extra.connectedUser.secondName,
                    job = extra.connectedUser.job,
                    image = UserImage(
                        userId = extra.connectedUser.userId,
                        profileId = extra.connectedUser.avatar,
                        initials = "${extra.connectedUser.firstName?.firstOrNull() ?: ""}${extra.connectedUser.secondName?.firstOrNull() ?: ""}"
                    ),
                    isConnectedUser = false,
                    isMuted = false,
                    isSpeaking = false
                )
            )
        )
    }

    /**
     * Renames jobTitle to job and avatarUrl to avatar while copying the user into the extra. These
     * are the field names that toVoIPGroupUserUIModel later reads back from
     * VoIPGroupConnectedUserExtra.
     */
    override fun toVoIPGroupStartExtra(
        chatId: Long,
        connectedUser: VoIPGroupUserDataModel
    ): VoIPGroupStartExtra {
        return VoIPGroupStartExtra(
            chatId = chatId,
            connectedUser = VoIPGroupConnectedUserExtra(
                userId = connectedUser.userId,
                firstName = connectedUser.firstName,
                secondName = connectedUser.secondName,
                job = connectedUser.jobTitle,
                avatar = connectedUser.avatarUrl
            )
        )
    }

    /**
     * Builds the same single-participant state as the join overload, but from a start-call data
     * model. The call id is taken from chatId, and job and avatar come from jobTitle and
     * avatarUrl.
     */
    override fun toVoIPGroupCallStateUIModel(startCall: VoIPGroupStartCallDataModel): VoIPGroupCallStateUIModel {
        return VoIPGroupCallStateUIModel(
            id = startCall.chatId,
            group = VoIPGroupInformationUIModel(
                groupId = startCall.groupInformation.id,
                groupName = startCall.groupInformation.name,
                groupImage = UserImage(
                    userId = startCall.groupInformation.id,
                    profileId = startCall.groupInformation.avatar,
                    initials = "${startCall.groupInformation.name?.firstOrNull() ?: ""}"
                )
            ),
            status = StringResources.create(R.string.voip_calling_title),
            participants = listOf(
                VoIPGroupUserUIModel(
                    id = startCall.connectedUser.userId,
                    firstName = startCall.connectedUser.firstName,
                    secondName = startCall.connectedUser.secondName,
                    job = startCall.connectedUser.jobTitle,
                    image = UserImage(
                        userId = startCall.connectedUser.userId,
                        profileId = startCall.connectedUser.avatarUrl,
                        initials = "${startCall.connectedUser.firstName?.firstOrNull() ?: ""}${startCall.connectedUser.secondName?.firstOrNull() ?: ""}"
                    ),
                    isConnectedUser = false,
                    isMuted = false,
                    isSpeaking = false
                )
            )
        )
    }

    /**
     * Builds the full participant list for one metadata update. It lists the remote participants
     * first, in metadata order, and then appends the connected user. With two remote participants,
     * the result has three entries, and index 2 is the connected user. If participants is empty,
     * the list holds only the connected user.
     */
    override fun toVoIPGroupUserUIModel(
        connectedUser: VoIPGroupConnectedUserExtra,
        metadata: VoIPGroupCallMetadataDataModel
    ): List<VoIPGroupUserUIModel> {
        val users = mutableListOf<VoIPGroupUserUIModel>()

        users.addAll(
            metadata.participants.map {
                // Remote participants are never flagged as the connected user. Their muted and
                // speaking states are copied from the metadata entry.
                VoIPGroupUserUIModel(
                    id = it.userId,
                    firstName = it.firstName,
                    secondName = it.secondName,
                    job = it.jobTitle,
                    image = UserImage(
                        userId = it.userId,
                        profileId = it.avatarUrl,
                        initials = "${it.firstName?.firstOrNull() ?: ""}${it.secondName?.firstOrNull() ?: ""}"
                    ),
                    isConnectedUser = false,
                    isMuted = it.isMuted,
                    isSpeaking = it.isSpeaking
                )
            }
        )

        // The connected user's muted state comes from isCurrentAccountMuted, not from a
        // participants entry. isSpeaking is fixed at false because the metadata provides no
        // speaking flag for the current account.
        users += VoIPGroupUserUIModel(
            id = connectedUser.userId,
            firstName = connectedUser.firstName,
            secondName = connectedUser.secondName,
            job = connectedUser.job,
            image = UserImage(
                userId = connectedUser.userId,
                profileId = connectedUser.avatar,
                initials = "${connectedUser.firstName?.firstOrNull() ?: ""}${connectedUser.secondName?.firstOrNull() ?: ""}"
            ),
            isConnectedUser = true,
            isMuted = metadata.isCurrentAccountMuted,
            isSpeaking = false
        )

        return users
    }

    /**
     * Produces the same INCOMING model as toVoIPP2PUIModelFromIncoming, including chatId -1 and
     * all flags false, but reads a notification extra. A call opened from a notification therefore
     * starts in the same state as one opened from an incoming extra.
     */
    override fun toVoIPP2PCallUIModelFromNotification(extra: VoIPP2PNotificationExtra): VoIPP2PCallUIModel {
        return VoIPP2PCallUIModel(
            chatId = -1,
            initiatorUser = VoIPP2PUserUIModel(
                id = extra.initiator.userId,
                firstName = extra.initiator.firstName,
                secondName = extra.initiator.secondName,
                image = UserImage(
                    userId = extra.initiator.userId,
                    profileId = extra.initiator.avatar,
                    initials = "${extra.initiator.firstName?.firstOrNull() ?: ""}${extra.initiator.secondName?.firstOrNull() ?: ""}"
                )
            ),
            opponentUser = VoIPP2PUserUIModel(
                id = extra.opponent.userId,
                firstName = extra.opponent.firstName,
                secondName = extra.opponent.secondName,
                image = UserImage(
                    userId = extra.opponent.userId,
                    profileId = extra.opponent.avatar,
                    initials = "${extra.opponent.firstName?.firstOrNull() ?: ""}${extra.opponent.secondName?.firstOrNull() ?: ""}"
                )
            ),
            metadata = VoIPP2PCallMetadataUIModel(
                initiatorIsMuted = false,
                initiatorIsSpeaking = false,
                opponentIsMuted = false,
                opponentIsSpeaking = false
            ),
            type = VoIPP2PCallTypeUIModel.INCOMING,
            status = StringResources.create(R.string.voip_calling_title)
        )
    }

    /**
     * Matches the enum constants by name, so both enums must keep the same constant names.
     * Kotlin's valueOf throws IllegalArgumentException if the data model's name has no UI
     * counterpart.
     */
    override fun toVoIPP2PCallTypeUIModel(dataModel: VoIPP2PCallTypeDataModel): VoIPP2PCallTypeUIModel {
        return VoIPP2PCallTypeUIModel.valueOf(dataModel.name)
    }
}
