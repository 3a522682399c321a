/*
 * Turns a stored User into the profile screen's VmState: the avatar image, the display name, the
 * job title, the contact fields and the deactivated flag. Fields the mapper does not set keep
 * VmState's defaults, which OpenUserProfileStep fills later.
 */
package com.selvevik.featureProfile.presentation.mapper

import com.selvevik.db.entity.user.User
import com.selvevik.featureProfile.presentation.VmState
import com.selvevik.shareui.image.displayer.delegates.UserImage
import toothpick.InjectConstructor

@InjectConstructor
class ProfileMapper {
    /**
     * Initials take the first char of each non-null name and skip empty names. So "Ann" and "Lee"
     * give "AL", and "" and "Lee" give "L". The title joins with a space and trims, so "" and
     * "Lee" give "Lee".
     */
    fun toState(user: User) = VmState(
        image = UserImage(user.id, user.photo, listOfNotNull(user.firstName, user.lastName).mapNotNull { it.firstOrNull() }.joinToString("")),
        title = listOfNotNull(user.firstName, user.lastName).joinToString(" ").trim(),
        subtitle = user.jobTitle,
        isDeactivated = user.deactivated,
        email = user.email,
        phone = user.phone
    )
}
