package com.selvevik.network.api.models

import com.squareup.moshi.JsonClass

/** [role] is USER, ADMIN or OWNER. */
@JsonClass(generateAdapter = true)
data class WorkspaceMember(
    val id: Long,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val photo: String?,
    val jobTitle: String?,
    val role: String,
    val deactivated: Boolean,
    val phone: String? = null
)
