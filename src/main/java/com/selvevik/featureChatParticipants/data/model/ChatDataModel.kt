/*
 * Data models of the participants feature: the chat, one participant, and a search result that
 * keeps the query it was loaded for.
 */
package com.selvevik.featureChatParticipants.data.model

import com.selvevik.db.entity.GroupRole

/** The chat: the user's [role] in it, how many members it has and whether the user may add some. */
data class ChatDataModel(val role: GroupRole, val participantCount: Int, val canAddUser: Boolean)

/**
 * lastName may be null, and the display name then uses the first name only.
 */
data class ParticipantDataModel(val userId: Long, val firstName: String, val lastName: String?, val role: GroupRole)

/** The participants found by [query] ("" for all), with the chat as loaded with them. */
data class ParticipantsDataModel(val chat: ChatDataModel, val participants: List<ParticipantDataModel>, val query: String)
