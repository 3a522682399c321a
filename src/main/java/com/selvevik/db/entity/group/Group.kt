/*
 * Defines the stored chat row keyed by the server chat id. The chat's kind is kept in Counter.type
 * rather than here, which is why Type sits in Group although no Group column uses it.
 */
package com.selvevik.db.entity.group

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chat: a P2P dialog, a group or a channel; [about] is its description, [visible] false for a
 * private one, [membersCount] how many members it has, [inviteLink] joins a chat that the user is not in.
 */
@Entity(tableName = "chat_groups")
data class Group(
    @PrimaryKey val id: Long,
    val name: String?,
    val image: String?,
    val about: String? = null,
    val visible: Boolean = true,
    val membersCount: Int = 0,
    val inviteLink: String? = null,
) {
    enum class Type { P2P, GROUP, CHANNEL }
}
