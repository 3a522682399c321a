/*
 * Declares the conversions the call screens use between navigation extras, data-layer models and
 * presentation models, split into one-to-one and group regions. Most functions turn an extra or a
 * data model into a UI model, while toVoIPP2POutgoingExtra and toVoIPGroupStartExtra go the other
 * way and build extras. Two names are overloaded, so the compiler picks the conversion from the
 * static type of the argument.
 */
package com.selvevik.featurevoip.presentation.mapper

import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserCallDataModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupUserUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallMetadataUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallTypeUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PUserUIModel
import com.selvevik.shareui.voip.group.VoIPGroupConnectedUserExtra
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra

interface UiMapper {

    //region P2P
    fun toVoIPP2PCallUIModelFromNotification(extra: VoIPP2PNotificationExtra): VoIPP2PCallUIModel

    /**
     * Yields the same VoIPP2PCallUIModel type as the notification variant above, only from a
     * different kind of extra.
     */
    fun toVoIPP2PUIModelFromIncoming(extra: VoIPP2PIncomingExtra): VoIPP2PCallUIModel

    /**
     * Unlike the incoming variants, this takes no extra: the chat id is passed separately, next to
     * the user call data.
     */
    fun toVoIPP2PUIModelFromOutgoing(
        chatId: Long,
        p2pCallUserData: VoIPP2PUserCallDataModel,
    ): VoIPP2PCallUIModel

    /**
     * Overloaded with the next function, chosen by whether an incoming or a notification extra is
     * passed; both return only the user part, not the whole call model.
     */
    fun toVoIPP2PIncomingUIModel(extra: VoIPP2PIncomingExtra): VoIPP2PUserUIModel

    fun toVoIPP2PIncomingUIModel(extra: VoIPP2PNotificationExtra): VoIPP2PUserUIModel

    fun toVoIPP2PMetadataUIModel(metadata: VoIPP2PMetadataDataModel): VoIPP2PCallMetadataUIModel

    fun toVoIPP2PCallTypeUIModel(dataModel: VoIPP2PCallTypeDataModel): VoIPP2PCallTypeUIModel

    /**
     * Builds an extra from two ids, the reverse of the other P2P conversions.
     */
    fun toVoIPP2POutgoingExtra(chatId: Long, opponentId: Long): VoIPP2POutgoingExtra
    //endregion

    //region Group
    fun toVoIPGroupCallStateUIModel(
        extra: VoIPGroupJoinExtra,
    ): VoIPGroupCallStateUIModel

    /**
     * Overload of the join-extra version: it takes start-call data instead of an extra but yields
     * the same state model.
     */
    fun toVoIPGroupCallStateUIModel(
        startCall: VoIPGroupStartCallDataModel,
    ): VoIPGroupCallStateUIModel

    /**
     * Reverse direction: it builds the group start extra from the chat id and the connected user's
     * data model.
     */
    fun toVoIPGroupStartExtra(
        chatId: Long,
        connectedUser: VoIPGroupUserDataModel,
    ): VoIPGroupStartExtra

    /**
     * Returns a list although it takes a single connected user.
     */
    fun toVoIPGroupUserUIModel(
        connectedUser: VoIPGroupConnectedUserExtra,
        metadata: VoIPGroupCallMetadataDataModel,
    ): List<VoIPGroupUserUIModel>
    //endregion
}
