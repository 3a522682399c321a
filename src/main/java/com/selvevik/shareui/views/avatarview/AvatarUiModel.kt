/*
 * What AvatarView shows: a user's image and initials, name, online state and optional click
 * action.
 */
package com.selvevik.shareui.views.avatarview

import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.UserImage

sealed class AvatarUiModel {
    data class UserAvatarUiModel(val image: UserImage, val name: StringResources, val isOnline: Boolean,
                                 val onClick: (() -> Unit)? = null) : AvatarUiModel()
}
