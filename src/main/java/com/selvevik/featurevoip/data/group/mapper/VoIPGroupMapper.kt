/*
 * Declares the conversions the group-call data layer needs between stored entities (Group, User,
 * VoIPGroupCall), the signed-in UserAccount, network request and response models, and its own data
 * models. It extends VoIPGroupNotificationMapper, so one instance also serves notification
 * mapping. Callers build a VoIPGroupCall from a start-call response, read stored calls back as
 * data models, and derive connection addresses from those models.
 */
package com.selvevik.featurevoip.data.group.mapper

import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.db.entity.voip.VoIPGroupCall
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurevoip.data.general.model.VoIPAddressDataModel
import com.selvevik.featurevoip.data.group.mapper.notification.VoIPGroupNotificationMapper
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallParticipantDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel
import com.selvevik.network.api.models.VoIPStartCallRequest
import com.selvevik.network.api.models.VoIPStartCallResponseV2

interface VoIPGroupMapper : VoIPGroupNotificationMapper{

    fun toVoIPStartCallRequest(chatId: Long): VoIPStartCallRequest

    fun toVoIPAddressDataModel(voIPGroupCallDataModel: VoIPGroupCallDataModel): VoIPAddressDataModel

    /**
     * Combines the signed-in account, the group and the server's start-call response into one
     * storable call entity.
     */
    fun toVoIPGroupCall(user: UserAccount, chat: Group, config: VoIPStartCallResponseV2): VoIPGroupCall

    /**
     * Maps each stored call to a data model, keeping list order and size.
     */
    fun toVoIPGroupCallDataModel(voIPGroupCalls: List<VoIPGroupCall>): List<VoIPGroupCallDataModel>

    fun toVoIPGroupCallMetadataDataModel(
        isCurrentAccountMuted: Boolean,
        participants: List<VoIPGroupCallParticipantDataModel>
    ): VoIPGroupCallMetadataDataModel

    fun toVoIPGroupUserDataModel(connectedUser: UserAccount): VoIPGroupUserDataModel

    /**
     * Builds the data shown before a call starts, from the chat id, group and signed-in user.
     */
    fun toVoIPGroupStartCallDataModel(
        chatId: Long,
        group: Group,
        connectedUser: UserAccount
    ): VoIPGroupStartCallDataModel

    /**
     * The mute and speaking flags come from the caller, not from the User.
     */
    fun toVoIPGroupCallParticipantDataModel(
        user: User,
        isMuted: Boolean,
        isSpeaking: Boolean
    ): VoIPGroupCallParticipantDataModel

    fun toVoIPGroupInformationDataModel(voIPGroupCall: VoIPGroupCall): VoIPGroupInformationDataModel
}
