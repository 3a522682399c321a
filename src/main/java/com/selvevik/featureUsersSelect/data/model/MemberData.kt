/*
 * A workspace member as the flow holds it. Only the selection flag is mutable.
 */
package com.selvevik.featureUsersSelect.data.model

data class MemberData(
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val email: String,
    val inContacts: Boolean,
    val photo: String?,
    var isSelected: Boolean,
    val isDeleted: Boolean = false
)
