/*
 * Builds the feature's data models from database pins: one holding only the ids, and one that adds
 * the text, sender name and read flag.
 */
package com.ralteno.featuremessagespin.data.mapper

import com.ralteno.featuremessagespin.data.PinHolder
import com.ralteno.featuremessagespin.data.model.LightPinnedMessageDataModel
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.selvevik.db.entity.pin.PinMessage
import com.selvevik.db.entity.user.User
import javax.inject.Inject

/**
 * With lastReadPinId 7, pin 5 is read and pin 9 is not. A null last read counts as 0, and a
 * missing sender gives an empty name.
 */
class Mapper @Inject constructor() {
    fun toLightPinnedMessageDataModel(pin: PinMessage) = LightPinnedMessageDataModel(pin.pinId, pin.chatId, pin.serverMessageId)

    /** A pin is read when the chat's last read pin is this one or a later one. */
    fun toPinMessageDataModel(holder: PinHolder, sender: User?, lastReadPinId: Long?) = PinMessageDataModel(
        holder.pin.pinId, holder.pin.chatId, holder.pin.serverMessageId, holder.message.message.message,
        listOfNotNull(sender?.firstName, sender?.lastName).joinToString(" "), holder.isMy,
        holder.pin.pinId <= (lastReadPinId ?: 0)
    )
}
