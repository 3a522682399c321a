/*
 * Moshi bodies for creating chats and adding members.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.JsonClass

/** [type] is CHANNEL or GROUP. */
@JsonClass(generateAdapter = true)
data class CreateGroupRequest(
    val type: String,
    val title: String,
    val about: String?,
    val visible: Boolean,
    val photo: String?,
    val link: String,
    val participantIds: List<Long>
)

/**
 * groupId is null when a one-to-one chat does not exist yet.
 */
@JsonClass(generateAdapter = true)
data class GroupCreateResult(val groupId: Long?)

/**
 * All ids are added in one call.
 */
@JsonClass(generateAdapter = true)
data class AddParticipantsRequest(val userIds: List<Long>)
