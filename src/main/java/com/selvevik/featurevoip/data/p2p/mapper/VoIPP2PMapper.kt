/*
 * Converts one-to-one calls among the server's VoIPCallConfig, the push extra, the stored
 * VoIPP2PCall, VoIPP2PCallDataModel and the screen extras. An incoming call enters as a
 * VoIPP2PNotificationExtra, is stored by toVoIPP2PCall as INCOMING and read back through
 * toVoIPP2PCallDataModel; an outgoing one is stored from the server's config as OUTGOING. Socket
 * fields are copied by VoIPSocketConnectionMapper, except when built from an extra, where the
 * stored entity is made inline from the extra's fields.
 */
package com.selvevik.featurevoip.data.p2p.mapper

import com.selvevik.db.entity.user.User
import com.selvevik.db.entity.voip.VoIPP2PCall
import com.selvevik.db.entity.voip.VoIPP2PCallType
import com.selvevik.db.entity.voip.VoIPSocketConnection
import com.selvevik.db.entity.voip.VoIPUser
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurevoip.data.general.mapper.server.VoIPSocketConnectionMapper
import com.selvevik.featurevoip.data.general.model.VoIPAddressDataModel
import com.selvevik.featurevoip.data.general.model.VoIPSocketConnectionDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserDataModel
import com.selvevik.featurevoip.data.type.VoIPServerAddressTypeDataModel
import com.selvevik.featurevoip.data.type.VoIPServerProtocolTypeDataModel
import com.selvevik.network.api.models.VoIPCallConfig
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PUserExtra
import java.util.Locale
import toothpick.InjectConstructor

/** One-to-one calls between the server's, the stored, the data and the screen forms. */
@InjectConstructor
class VoIPP2PMapper(private val socketMapper: VoIPSocketConnectionMapper) {

    /** The local user speaks as the call's initiator: calls are kept from the user's side. */
    fun toVoIPAddressDataModel(call: VoIPP2PCallDataModel) = with(call.socketConnection) {
        // Protocol and address type are upper-cased to match the enum names: "udp" gives UDP and
        // "ipv6" gives IPV6, and any other text makes valueOf throw IllegalArgumentException.
        // Locale.ROOT keeps the result the same whatever the device language.
        VoIPAddressDataModel(
            call.chatId, call.callId, ipAddress, rawSocketPort,
            VoIPServerProtocolTypeDataModel.valueOf(transportProtocol.uppercase(Locale.ROOT)),
            VoIPServerAddressTypeDataModel.valueOf(addressType.uppercase(Locale.ROOT)), channelId,
            call.initiator.id.toString(), call.key
        )
    }

    /**
     * Goes through the stored form, so a pushed call and the same call read from the database give
     * equal data models.
     */
    fun toVoIPP2PCallDataModel(extra: VoIPP2PNotificationExtra) = toVoIPP2PCallDataModel(toVoIPP2PCall(extra))

    /**
     * The stored call type becomes the data type of the same name, INCOMING or OUTGOING; valueOf
     * throws for a name the data enum lacks.
     */
    fun toVoIPP2PCallDataModel(call: VoIPP2PCall) = VoIPP2PCallDataModel(
        call.callId, call.chatId, call.key, socketMapper.toVoIPSocketConnectionDataModel(call.socketConnection),
        call.initiator.toUserDataModel(), call.opponent.toUserDataModel(), VoIPP2PCallTypeDataModel.valueOf(call.callType.name)
    )

    /** A call that [initiator] rings to the local user [user]. */
    fun toVoIPP2PNotificationExtra(config: VoIPCallConfig, initiator: User, user: UserAccount) = with(config) {
        // Arguments follow the extra's order: the config's fields with groupId as the chat id,
        // then the caller, then the local user.
        VoIPP2PNotificationExtra(
            callId, groupId, key, ipAddress, rawSocketPort, transportProtocol, addressType, channelId,
            VoIPP2PUserExtra(initiator.id, initiator.firstName, initiator.lastName, initiator.photo),
            VoIPP2PUserExtra(user.id, user.firstName, user.lastName, user.photo)
        )
    }

    /**
     * Carries the two users and nothing of the call itself.
     */
    fun toVoIPP2PIncomingExtra(initiator: VoIPP2PUserDataModel, opponent: VoIPP2PUserDataModel) =
        VoIPP2PIncomingExtra(initiator.toUserExtra(), opponent.toUserExtra())

    /** An incoming call, stored as an outgoing one is: from the user's side, the caller as the opponent. */
    fun toVoIPP2PCall(extra: VoIPP2PNotificationExtra) = with(extra) {
        // Swapping the sides here keeps the local user in the initiator slot, which
        // toVoIPAddressDataModel reads as the local id.
        VoIPP2PCall(
            callId, chatId, opponent.toVoIPUser(), initiator.toVoIPUser(),
            VoIPSocketConnection(callId, ipAddress, rawSocketPort, transportProtocol, addressType, channelId), key, VoIPP2PCallType.INCOMING
        )
    }

    /** A call that the local [user] starts to [opponent], as stored. */
    fun toVoIPP2PCall(config: VoIPCallConfig, user: UserAccount, opponent: User) = VoIPP2PCall(
        config.callId, config.groupId, VoIPUser(user.id, user.firstName, user.lastName, user.jobTitle, user.photo),
        VoIPUser(opponent.id, opponent.firstName, opponent.lastName, opponent.jobTitle, opponent.photo),
        socketMapper.toVoIPSocketConnection(config.callId, config), config.key, VoIPP2PCallType.OUTGOING
    )

    /**
     * The account and a stored user map to the same data model; job title is left out.
     */
    fun toVoIPP2PUserDataModel(user: UserAccount) = VoIPP2PUserDataModel(user.id, user.firstName, user.lastName, user.photo)

    fun toVoIPP2PUserDataModel(user: User) = VoIPP2PUserDataModel(user.id, user.firstName, user.lastName, user.photo)

    private fun VoIPUser.toUserDataModel() = VoIPP2PUserDataModel(id, firstName, secondName, avatar)

    /**
     * The user extra has no job title, so the stored user gets null for it.
     */
    private fun VoIPP2PUserExtra.toVoIPUser() = VoIPUser(userId, firstName, secondName, null, avatar)

    private fun VoIPP2PUserDataModel.toUserExtra() = VoIPP2PUserExtra(id, firstName, secondName, avatar)
}
