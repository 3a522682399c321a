package com.selvevik.featureworkspacemember.presentation.model

import androidx.annotation.StringRes
import com.selvevik.shareui.adapter.DisplayableItem

/** [role]: the label of an admin or owner, null for anyone else. */
data class WorkspaceMemberUiModel(
    val userId: Long,
    val name: String,
    val initials: String,
    val email: String,
    @StringRes val role: Int?
) : DisplayableItem
