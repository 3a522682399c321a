/*
 * Maps a stored counter row, with its optional group, to the preview model, filling in defaults
 * when the group row is missing.
 */
package com.selvevik.featureChatPreview.data.mappers

import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.entity.group.Group
import com.selvevik.featureChatPreview.data.model.ChatDataModel
import toothpick.InjectConstructor

@InjectConstructor
class ChatDataMapper {
    /** Everyone sees a group's members; a channel's only its admins and owner. */
    fun fromDbToData(counter: CounterWithGroup): ChatDataModel = with(counter.counter) {
        ChatDataModel(
            id = groupId,
            name = counter.group?.name.orEmpty(),
            image = counter.group?.image,
            type = type,
            role = role,
            description = counter.group?.about,
            visible = counter.group?.visible ?: true,
            membersCount = counter.group?.membersCount ?: 0,
            pinnedMessageCount = counter.pins.size,
            notificationEnabled = notificationType == NotificationType.ON,
            canViewChatParticipants = type == Group.Type.GROUP || type == Group.Type.CHANNEL && role != GroupRole.USER
        )
    }
}
