/*
 * Maps the server's chat members reply to the chat model, parsing the role by enum name; an
 * unknown role throws IllegalArgumentException.
 */
package com.selvevik.featureChatParticipants.data.mappers

import com.selvevik.db.entity.GroupRole
import com.selvevik.featureChatParticipants.data.model.ChatDataModel
import com.selvevik.network.api.models.ChatMembers
import toothpick.InjectConstructor

@InjectConstructor
class ChatDataMapper {
    /** Any member adds people to a group; only admins and the owner to a channel. */
    fun toData(members: ChatMembers): ChatDataModel {
        val role = GroupRole.valueOf(members.role)
        // For example, a CHANNEL where the user's role is USER gives false.
        return ChatDataModel(role, members.count, members.type == "GROUP" || role != GroupRole.USER)
    }
}
