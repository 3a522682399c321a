/*
 * A channel for the list: owner is a display name, people a count, isPrivate the inverse of the
 * server's visible flag.
 */
package com.selvevik.featureworkspacechannels.data.model

data class ChannelData(
    val groupId: Long,
    val name: String,
    val owner: String,
    val description: String?,
    val people: Int,
    val isPrivate: Boolean,
    /** The link by which the user joins the channel, and whether the user is in it. */
    val inviteLink: String?,
    val joined: Boolean
)
