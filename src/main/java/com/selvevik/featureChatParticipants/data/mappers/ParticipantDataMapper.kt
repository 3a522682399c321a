/*
 * Maps one server member to a participant model, parsing its role by enum name, so an unexpected
 * role string throws IllegalArgumentException.
 */
package com.selvevik.featureChatParticipants.data.mappers

import com.selvevik.db.entity.GroupRole
import com.selvevik.featureChatParticipants.data.model.ParticipantDataModel
import com.selvevik.network.api.models.ChatMember
import toothpick.InjectConstructor

@InjectConstructor
class ParticipantDataMapper {
    fun toData(member: ChatMember) = ParticipantDataModel(member.id, member.firstName, member.lastName, GroupRole.valueOf(member.role))
}
