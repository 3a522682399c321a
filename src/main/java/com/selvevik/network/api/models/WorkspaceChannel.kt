package com.selvevik.network.api.models

import com.squareup.moshi.JsonClass

/** A channel; a channel that is not [visible] is private. [inviteLink] lets a workspace member join it. */
@JsonClass(generateAdapter = true)
data class WorkspaceChannel(
    val id: Long,
    val title: String,
    val about: String?,
    val visible: Boolean,
    val ownerId: Long,
    val participants: List<Long>,
    val inviteLink: String? = null
)
