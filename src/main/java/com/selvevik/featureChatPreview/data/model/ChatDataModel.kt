package com.selvevik.featureChatPreview.data.model

import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.group.Group

/** A chat as its preview shows it; [role] is the user's in it, [visible] false for a private one. */
data class ChatDataModel(
    val id: Long,
    val name: String,
    val image: String?,
    val type: Group.Type,
    val role: GroupRole,
    val description: String?,
    val visible: Boolean,
    val membersCount: Int,
    val pinnedMessageCount: Int,
    val notificationEnabled: Boolean,
    val canViewChatParticipants: Boolean
)
