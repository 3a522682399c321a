/*
 * Implements VoIPGroupMapper by copying fields between entities, account and network models and
 * the group-call data models. Socket-connection conversion goes to the injected
 * VoIPSocketConnectionMapper, and every notification method goes to the injected
 * VoIPGroupNotificationMapper. The user builders share one full-name rule: the non-null first and
 * last names joined by a space. String and enum fields are turned into data-layer enums by name,
 * so mismatched names throw instead of mapping.
 */
package com.selvevik.featurevoip.data.group.mapper

import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.db.entity.voip.VoIPChatType
import com.selvevik.db.entity.voip.VoIPGroupCall
import com.selvevik.db.entity.voip.VoIPGroupCallType
import com.selvevik.db.entity.voip.VoIPGroupInformation
import com.selvevik.db.entity.voip.VoIPUser
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurevoip.data.general.mapper.server.VoIPSocketConnectionMapper
import com.selvevik.featurevoip.data.general.model.VoIPAddressDataModel
import com.selvevik.featurevoip.data.group.mapper.notification.VoIPGroupNotificationMapper
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallParticipantDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallTypeDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel
import com.selvevik.featurevoip.data.type.VoIPServerAddressTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPServerProtocolTypeDataModel
import com.selvevik.network.api.models.VoIPStartCallRequest
import com.selvevik.network.api.models.VoIPStartCallResponseV2
import toothpick.InjectConstructor
import java.util.Locale

/**
 * Kotlin class delegation forwards every VoIPGroupNotificationMapper method to notificationMapper;
 * only the group-specific methods are written here.
 */
@InjectConstructor
class VoIPGroupMapperImpl(
    private val voIPSocketConnectionMapper: VoIPSocketConnectionMapper,
    private val notificationMapper: VoIPGroupNotificationMapper
) : VoIPGroupMapper, VoIPGroupNotificationMapper by notificationMapper {

    override fun toVoIPStartCallRequest(chatId: Long): VoIPStartCallRequest {
        return VoIPStartCallRequest(chatId = chatId)
    }

    /**
     * The call and chat ids come from the server's callConfig (groupId), not from chat.id. Both
     * the initiator and the connection user are the same account, and callType is START. The
     * socket connection is built from the same callId plus the whole callConfig.
     */
    override fun toVoIPGroupCall(
        user: UserAccount,
        chat: Group,
        config: VoIPStartCallResponseV2
    ): VoIPGroupCall {
        return VoIPGroupCall(
            callId = config.callConfig.callId,
            chatId = config.callConfig.groupId,
            initiatorUser = user.toVoIPUser(),
            connectionUser = user.toVoIPUser(),
            groupInformation = VoIPGroupInformation(
                id = chat.id,
                name = chat.name,
                avatar = chat.image
            ),
            socketConnection = voIPSocketConnectionMapper.toVoIPSocketConnection(
                callId = config.callConfig.callId,
                configs = config.callConfig
            ),
            key = config.callConfig.key,
            chatType = VoIPChatType.GROUP,
            callType = VoIPGroupCallType.START
        )
    }

    /**
     * Transport protocol and address type are upper-cased with Locale.ROOT, so casing does not
     * depend on the device locale (for example Turkish dotted and dotless i). They are then passed
     * to Enum.valueOf, which throws IllegalArgumentException unless the result exactly equals a
     * constant name: "abc" becomes "ABC" and must match as is. The connection user id is sent as
     * its decimal string.
     */
    override fun toVoIPAddressDataModel(voIPGroupCallDataModel: VoIPGroupCallDataModel): VoIPAddressDataModel {
        return VoIPAddressDataModel(
            chatId = voIPGroupCallDataModel.chatId,
            callId = voIPGroupCallDataModel.callId,
            address = voIPGroupCallDataModel.socketConnection.ipAddress,
            port = voIPGroupCallDataModel.socketConnection.rawSocketPort,
            protocol = voIPGroupCallDataModel.socketConnection
                .transportProtocol
                .uppercase(Locale.ROOT)
                .let { VoIPServerProtocolTypeDataModel.valueOf(it) },
            addressType = voIPGroupCallDataModel.socketConnection
                .addressType
                .uppercase(Locale.ROOT)
                .let { VoIPServerAddressTypeDataModel.valueOf(it) },
            channelId = voIPGroupCallDataModel.socketConnection.channelId,
            connectionUserId = voIPGroupCallDataModel.connectionUser.userId.toString(),
            key = voIPGroupCallDataModel.key
        )
    }

    /**
     * Builds a full name for each user from the non-null parts only: ("Ann", null) gives "Ann",
     * (null, null) gives "", and empty strings are kept, so ("", "Lee") gives " Lee". callType is
     * mapped by constant name, so VoIPGroupCallTypeDataModel needs a constant for every
     * VoIPGroupCallType name, or valueOf throws.
     */
    override fun toVoIPGroupCallDataModel(voIPGroupCalls: List<VoIPGroupCall>): List<VoIPGroupCallDataModel> {
        return voIPGroupCalls.map {
            VoIPGroupCallDataModel(
                callId = it.callId,
                chatId = it.chatId,
                key = it.key,
                socketConnection = voIPSocketConnectionMapper
                    .toVoIPSocketConnectionDataModel(it.socketConnection),
                initiatorUser = VoIPGroupUserDataModel(
                    userId = it.initiatorUser.id,
                    firstName = it.initiatorUser.firstName,
                    secondName = it.initiatorUser.secondName,
                    fullName = listOfNotNull(
                        it.initiatorUser.firstName,
                        it.initiatorUser.secondName
                    )
                        .joinToString(" "),
                    avatarUrl = it.initiatorUser.avatar,
                    jobTitle = it.initiatorUser.job
                ),
                connectionUser = VoIPGroupUserDataModel(
                    userId = it.connectionUser.id,
                    firstName = it.connectionUser.firstName,
                    secondName = it.connectionUser.secondName,
                    fullName = listOfNotNull(
                        it.connectionUser.firstName,
                        it.connectionUser.secondName
                    ).joinToString(" "),
                    avatarUrl = it.connectionUser.avatar,
                    jobTitle = it.connectionUser.job
                ),
                callType = VoIPGroupCallTypeDataModel.valueOf(it.callType.name)
            )
        }
    }

    /**
     * The account's lastName becomes secondName and photo becomes avatarUrl; fullName follows the
     * same non-null join as the stored-call mapping.
     */
    override fun toVoIPGroupUserDataModel(connectedUser: UserAccount): VoIPGroupUserDataModel {
        return VoIPGroupUserDataModel(
            userId = connectedUser.id,
            firstName = connectedUser.firstName,
            secondName = connectedUser.lastName,
            fullName = listOfNotNull(connectedUser.firstName, connectedUser.lastName)
                .joinToString(" "),
            avatarUrl = connectedUser.photo,
            jobTitle = connectedUser.jobTitle
        )
    }

    /**
     * chatId is taken as passed and is not checked against group.id; the user part reuses
     * toVoIPGroupUserDataModel.
     */
    override fun toVoIPGroupStartCallDataModel(
        chatId: Long,
        group: Group,
        connectedUser: UserAccount
    ): VoIPGroupStartCallDataModel {
        return VoIPGroupStartCallDataModel(
            chatId = chatId,
            groupInformation = VoIPGroupInformationDataModel(
                id = group.id,
                name = group.name,
                avatar = group.image
            ),
            connectedUser = toVoIPGroupUserDataModel(connectedUser)
        )
    }

    /**
     * Unlike the user models above, this one has no fullName; lastName is stored as secondName.
     */
    override fun toVoIPGroupCallParticipantDataModel(
        user: User,
        isMuted: Boolean,
        isSpeaking: Boolean
    ): VoIPGroupCallParticipantDataModel {
        return VoIPGroupCallParticipantDataModel(
            userId = user.id,
            firstName = user.firstName,
            secondName = user.lastName,
            avatarUrl = user.photo,
            jobTitle = user.jobTitle,
            isMuted = isMuted,
            isSpeaking = isSpeaking
        )
    }

    override fun toVoIPGroupInformationDataModel(voIPGroupCall: VoIPGroupCall): VoIPGroupInformationDataModel {
        return VoIPGroupInformationDataModel(
            id = voIPGroupCall.groupInformation.id,
            name = voIPGroupCall.groupInformation.name,
            avatar = voIPGroupCall.groupInformation.avatar
        )
    }

    /**
     * Passes both values through unchanged; the participant list is not copied or filtered.
     */
    override fun toVoIPGroupCallMetadataDataModel(
        isCurrentAccountMuted: Boolean,
        participants: List<VoIPGroupCallParticipantDataModel>
    ): VoIPGroupCallMetadataDataModel {
        return VoIPGroupCallMetadataDataModel(
            isCurrentAccountMuted = isCurrentAccountMuted,
            participants = participants
        )
    }

    /**
     * Called twice per toVoIPGroupCall, giving two separate VoIPUser objects with equal fields;
     * lastName maps to secondName, jobTitle to job and photo to avatar.
     */
    private fun UserAccount.toVoIPUser(): VoIPUser {
        return VoIPUser(
            id = id,
            firstName = firstName,
            secondName = lastName,
            job = jobTitle,
            avatar = photo
        )
    }
}
