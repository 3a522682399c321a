/*
 * Pusher events about the current user joining or leaving chats. Add and Join carry a full
 * GroupState, so the chat can be listed without another request. Remove and Leave carry only the
 * id in GroupShort. Add and Remove also name the requester.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.JsonClass

/* Pusher events about the user's own membership of a chat (event types in [PusherGroupMeEvent]). */

object PusherGroupMeEvent {
    /**
     * Added by someone else; payload is PusherGroupMeAddPayload.
     */
    const val ADD = "groupMeAdd"
    /**
     * Removed by someone else; payload is PusherGroupMeRemovePayload.
     */
    const val REMOVE = "groupMeRemove"
    /**
     * Joined by the user; payload is PusherGroupMeJoinPayload.
     */
    const val JOIN = "groupMeJoin"
    /**
     * Left by the user; payload is PusherGroupMeLeavePayload.
     */
    const val LEAVE = "groupMeLeave"
}

/**
 * A chat as the user's chat list holds it: [type] P2P, GROUP or CHANNEL; [role] USER, ADMIN or OWNER;
 * [about], [visible] and [membersCount] as the chat's preview shows them.
 */
@JsonClass(generateAdapter = true)
data class GroupState(
    val id: Long,
    val type: String,
    val role: String,
    val name: String? = null,
    val image: String? = null,
    val createdAt: Long,
    val about: String? = null,
    val visible: Boolean = true,
    val membersCount: Int = 0
)

/**
 * Only the id is sent, which is enough to drop the chat from the list.
 */
@JsonClass(generateAdapter = true)
data class GroupShort(val id: Long)

/** [user] was added by [requester]. */
@JsonClass(generateAdapter = true)
data class PusherGroupMeAddPayload(val groupState: GroupState, val user: Long, val requester: Long)

/**
 * user was removed by requester.
 */
@JsonClass(generateAdapter = true)
data class PusherGroupMeRemovePayload(val group: GroupShort, val user: Long, val requester: Long)

/**
 * Joining carries no requester, since the user acts alone.
 */
@JsonClass(generateAdapter = true)
data class PusherGroupMeJoinPayload(val groupState: GroupState, val user: Long)

/**
 * Leaving likewise carries only the user.
 */
@JsonClass(generateAdapter = true)
data class PusherGroupMeLeavePayload(val group: GroupShort, val user: Long)
