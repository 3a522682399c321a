/*
 * Converts a system message data model into its UI model. Identity, ordering and date fields pass
 * through, the id goes through the shared toUI mapper, and the type is mapped name-for-name by a
 * private when with no else branch, so a new data type will not compile until it is mapped here.
 */
package com.selvevik.featuremessages.ui.component.system

import com.selvevik.featuremessages.data.model.message.SystemMessageDataModel
import com.selvevik.featuremessages.ui.base.mappers.toUI

fun mapSystemMessage(message: SystemMessageDataModel): SystemMessageUIModel = SystemMessageUIModel(
        message.id.toUI(),
        message.internalCounterId,
        message.internalId,
        message.position,
        message.dateInMillis,
        false,
        message.text,
        message.type.toUI())

private fun SystemMessageDataModel.Type.toUI(): SystemMessageUIModel.Type = when (this) {
    SystemMessageDataModel.Type.CALL_START -> SystemMessageUIModel.Type.CALL_START
    SystemMessageDataModel.Type.CHAT_CREATE -> SystemMessageUIModel.Type.CHAT_CREATE
    SystemMessageDataModel.Type.CHAT_RENAME -> SystemMessageUIModel.Type.CHAT_RENAME
    SystemMessageDataModel.Type.MESSAGE_PIN -> SystemMessageUIModel.Type.MESSAGE_PIN
    SystemMessageDataModel.Type.MESSAGE_UNPIN -> SystemMessageUIModel.Type.MESSAGE_UNPIN
    SystemMessageDataModel.Type.PARTICIPANT_ADD -> SystemMessageUIModel.Type.PARTICIPANT_ADD
    SystemMessageDataModel.Type.PARTICIPANT_JOIN -> SystemMessageUIModel.Type.PARTICIPANT_JOIN
    SystemMessageDataModel.Type.PARTICIPANT_LEAVE -> SystemMessageUIModel.Type.PARTICIPANT_LEAVE
    SystemMessageDataModel.Type.PARTICIPANT_REMOVE -> SystemMessageUIModel.Type.PARTICIPANT_REMOVE
    SystemMessageDataModel.Type.UNKNOWN -> SystemMessageUIModel.Type.UNKNOWN
}
