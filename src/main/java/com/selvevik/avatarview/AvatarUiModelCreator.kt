/*
 * Wraps a UserImage into the user variant of AvatarUiModel, filling its other fields with an empty
 * string resource and false.
 */
package com.selvevik.avatarview

import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.UserImage
import com.selvevik.shareui.views.avatarview.AvatarUiModel

object AvatarUiModelCreator {
    /** A user's avatar that runs [onClick] when tapped. */
    fun create(image: UserImage, onClick: () -> Unit): AvatarUiModel =
        AvatarUiModel.UserAvatarUiModel(image, StringResources.empty(), false, onClick)
}
