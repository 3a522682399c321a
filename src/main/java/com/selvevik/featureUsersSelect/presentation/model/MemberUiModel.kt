/*
 * A member row as the lists draw it: name, e-mail, avatar initials and whether its checkbox is
 * ticked.
 */
package com.selvevik.featureUsersSelect.presentation.model

import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.views.avatarview.AvatarUiModel

data class MemberUiModel(
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatar: AvatarUiModel.UserAvatarUiModel,
    val isSelected: Boolean
) : DisplayableItem
