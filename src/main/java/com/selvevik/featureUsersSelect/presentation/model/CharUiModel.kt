package com.selvevik.featureUsersSelect.presentation.model

import com.selvevik.shareui.adapter.DisplayableItem

/** The letter header before the members whose first name starts with [char]. */
data class CharUiModel(val char: Char) : DisplayableItem
