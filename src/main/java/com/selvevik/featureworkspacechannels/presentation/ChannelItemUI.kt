package com.selvevik.featureworkspacechannels.presentation

import com.selvevik.shareui.adapter.DisplayableItem

/** [isPrivate]: the channel is private (shown with a lock). */
data class ChannelItemUI(
    val groupId: Long,
    val name: String,
    val admin: String,
    val description: String?,
    val numberOfPeople: String,
    val isPrivate: Boolean
) : DisplayableItem

/** The letter before the channels whose name starts with it. */
data class CharDividerItemUI(val char: String) : DisplayableItem
