/*
 * Shapes of the member listing of a chat, together with the bodies for notifications, admin and
 * owner changes, and e-mail invites.
 */
package com.selvevik.network.api.models

/**
 * The members of a chat that match a search, with the chat's [type], the user's [role] in it and its
 * member [count]; roles are USER, ADMIN or OWNER.
 */
data class ChatMembers(val type: String, val role: String, val count: Int, val participants: List<ChatMember>)

data class ChatMember(val id: Long, val firstName: String, val lastName: String?, val role: String)

/** [type] is ON or OFF. */
data class NotificationRequest(val type: String)

/**
 * admin chooses between granting and withdrawing the rights of userId.
 */
data class AdminRequest(val userId: Long, val admin: Boolean)

/**
 * userId is the member who becomes the owner.
 */
data class OwnerRequest(val userId: Long)

/**
 * Every address in emails gets its own invite.
 */
data class InviteEmailRequest(val emails: List<String>)
