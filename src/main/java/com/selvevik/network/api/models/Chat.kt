/*
 * Shapes of the chat list: each chat carries its members as short participant records.
 */
package com.selvevik.network.api.models

/**
 * A chat of the current user: [type] is "P2P", "GROUP" or "CHANNEL", [role] the user's ("USER", "ADMIN",
 * "OWNER"); a one-to-one chat is named after the other member. [about] describes it; [visible] is
 * false for a private one.
 */
data class Chat(
    val id: Long,
    val type: String,
    val name: String?,
    val image: String?,
    val role: String,
    val createdAt: Long,
    val participants: List<ChatParticipant>,
    val about: String? = null,
    val visible: Boolean = true
)

/**
 * Only lastName may be null, so a participant's name always has a first part.
 */
data class ChatParticipant(val id: Long, val firstName: String, val lastName: String?)
