/*
 * Input for creating a channel or a group. Both carry the same fields, and participantIds is a var
 * that defaults to empty so it can be filled in after construction.
 */
package com.selvevik.featureUsersSelect.data.model

data class CreateChannelModel(
    val name: String,
    val visible: Boolean,
    val about: String?,
    val photo: String?,
    val link: String,
    var participantIds: List<Long> = emptyList()
)

data class CreateGroupModel(
    val name: String,
    val visible: Boolean,
    val about: String?,
    val photo: String?,
    val link: String,
    var participantIds: List<Long> = emptyList()
)
