/*
 * Turns a database User into an unselected MemberData, replacing a null last name or email with an
 * empty string and carrying deactivation over as isDeleted.
 */
package com.selvevik.featureUsersSelect.data.mappers

import com.selvevik.db.entity.user.User
import com.selvevik.featureUsersSelect.data.model.MemberData

internal fun mapMember(user: User): MemberData = MemberData(
    userId = user.id,
    firstName = user.firstName,
    lastName = user.lastName ?: "",
    email = user.email ?: "",
    inContacts = user.inContacts,
    photo = user.photo,
    isSelected = false,
    isDeleted = user.deactivated
)
