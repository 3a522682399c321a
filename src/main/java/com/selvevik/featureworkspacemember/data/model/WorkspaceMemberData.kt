/*
 * A workspace member as the data layer passes it on, copied from the stored user.
 */
package com.selvevik.featureworkspacemember.data.model

import com.selvevik.db.entity.UserRole

data class WorkspaceMemberData(
    val userId: Long,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val photo: String?,
    val role: UserRole,
    val deactivated: Boolean
)
