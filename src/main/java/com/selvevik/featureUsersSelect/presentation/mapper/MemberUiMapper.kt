/*
 * Converts a member data record into its UI model, copying id, names, email and selection state,
 * and builds a user avatar from the id, photo and initials.
 */
package com.selvevik.featureUsersSelect.presentation.mapper

import com.selvevik.featureUsersSelect.data.model.MemberData
import com.selvevik.featureUsersSelect.presentation.model.MemberUiModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.UserImage
import com.selvevik.shareui.views.avatarview.AvatarUiModel

/**
 * A blank first or last name adds nothing to the initials, so they can be one letter or empty; the
 * avatar gets an empty string resource and a false flag.
 */
fun MemberData.mapMember(): MemberUiModel = let { domain -> MemberUiModel(
    domain.userId,
    domain.firstName,
    domain.lastName,
    domain.email,
    AvatarUiModel.UserAvatarUiModel(
        UserImage(
            domain.userId,
            domain.photo,
            // Initials: first letters of the first and last name
            domain.firstName.firstOrNull()?.toString().orEmpty() + domain.lastName.firstOrNull()?.toString().orEmpty()
        ),
        StringResources.empty(),
        false
    ),
    domain.isSelected
) }
