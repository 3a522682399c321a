/*
 * Turns the string map of a call push into the server's VoIPCallConfig, the chat and initiator
 * ids, and the data shown in the group call notification. Every read goes through getValue and
 * toLong or toInt, so a missing key throws NoSuchElementException and a non-numeric value throws
 * NumberFormatException; callers never get nulls. The config's chat id is read from groupId
 * through toVoIPGroupChatId, so both reads agree.
 */
package com.selvevik.featurevoip.data.group.mapper.notification

import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallNotificationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel
import com.selvevik.network.api.models.VoIPCallConfig
import toothpick.InjectConstructor

/**
 * Reads the push that announces a call: the fields of the call's configuration (callId, groupId
 * (the chat), key, ipAddress, rawSocketPort, transportProtocol, addressType, channelId), its
 * initiatorId and the chat's type as chatType, all as text.
 */
interface VoIPGroupNotificationMapper {
    fun toVoIPCallConfig(data: Map<String, String>): VoIPCallConfig

    fun toVoIPGroupChatId(data: Map<String, String>): Long

    fun toVoIPInitiatorUserId(data: Map<String, String>): Long

    fun toVoIPGroupCallNotificationDataModel(
        data: Map<String, String>, chat: Group, initiator: User, currentAccount: UserAccount
    ): VoIPGroupCallNotificationDataModel
}

/**
 * Keeps no state. The notification's full name joins the initiator's non-null name parts with a
 * space: first X and last Y give "X Y", first X and last null give "X".
 */
@InjectConstructor
class VoIPGroupNotificationMapperImpl : VoIPGroupNotificationMapper {
    /**
     * Arguments follow VoIPCallConfig's order: call id, chat id, key, address, port, protocol,
     * address type, channel; a rawSocketPort of "5000" gives port 5000.
     */
    override fun toVoIPCallConfig(data: Map<String, String>) = VoIPCallConfig(
        data.getValue("callId").toLong(), toVoIPGroupChatId(data), data.getValue("key"), data.getValue("ipAddress"),
        data.getValue("rawSocketPort").toInt(), data.getValue("transportProtocol"), data.getValue("addressType"), data.getValue("channelId")
    )

    /**
     * The push names the chat groupId; "42" gives chat 42.
     */
    override fun toVoIPGroupChatId(data: Map<String, String>) = data.getValue("groupId").toLong()

    override fun toVoIPInitiatorUserId(data: Map<String, String>) = data.getValue("initiatorId").toLong()

    /** The notification is the same for every member, so [currentAccount] does not change it. */
    override fun toVoIPGroupCallNotificationDataModel(data: Map<String, String>, chat: Group, initiator: User, currentAccount: UserAccount) =
        VoIPGroupCallNotificationDataModel(
            data.getValue("callId").toLong(), VoIPGroupInformationDataModel(chat.id, chat.name, chat.image),
            VoIPGroupUserDataModel(
                initiator.id, initiator.firstName, initiator.lastName, listOfNotNull(initiator.firstName, initiator.lastName).joinToString(" "),
                initiator.photo, initiator.jobTitle
            )
        )
}
