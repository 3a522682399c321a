/*
 * Copies the media server's fields between three forms, field for field in the same order: the
 * server's VoIPCallConfig becomes the stored VoIPSocketConnection tagged with the call id, and
 * that entity becomes the data model without the id. No value is changed or checked, so protocol
 * and address type stay as text.
 */
package com.selvevik.featurevoip.data.general.mapper.server

import com.selvevik.db.entity.voip.VoIPSocketConnection
import com.selvevik.featurevoip.data.general.model.VoIPSocketConnectionDataModel
import com.selvevik.network.api.models.VoIPCallConfig
import toothpick.InjectConstructor

/** The media server of a call: from the server's call configuration, to the stored form, to the data model. */
@InjectConstructor
class VoIPSocketConnectionMapper {
    fun toVoIPSocketConnection(callId: Long, configs: VoIPCallConfig) = VoIPSocketConnection(
        callId, configs.ipAddress, configs.rawSocketPort, configs.transportProtocol, configs.addressType, configs.channelId
    )

    fun toVoIPSocketConnectionDataModel(entity: VoIPSocketConnection) = VoIPSocketConnectionDataModel(
        entity.ipAddress, entity.rawSocketPort, entity.transportProtocol, entity.addressType, entity.channelId
    )
}
