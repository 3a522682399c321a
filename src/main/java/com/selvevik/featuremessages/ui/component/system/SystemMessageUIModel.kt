/*
 * Holds a system message ready for display, as a MessageUIModel subtype that carries a text and a
 * kind of event.
 */
package com.selvevik.featuremessages.ui.component.system

import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.shareui.StringResources

/**
 * Only the id, counter, internal id, position and date reach the MessageUIModel constructor; isMy,
 * text and type live only here, though as data class properties all of them take part in equals
 * and hashCode.
 */
data class SystemMessageUIModel(override val id: MessageUIModel.MessageId,
                                override val internalCounterId: Long,
                                override val internalId: Long,
                                override val position: Long,
                                override val dateInMillis: Long,
                                override val isMy: Boolean,
                                val text: StringResources,
                                val type: Type) : MessageUIModel(id, internalCounterId, internalId, position, dateInMillis) {

    enum class Type {
        CALL_START,
        CHAT_CREATE,
        CHAT_RENAME,
        MESSAGE_PIN,
        MESSAGE_UNPIN,
        PARTICIPANT_ADD,
        PARTICIPANT_JOIN,
        PARTICIPANT_LEAVE,
        PARTICIPANT_REMOVE,
        UNKNOWN
    }
}
