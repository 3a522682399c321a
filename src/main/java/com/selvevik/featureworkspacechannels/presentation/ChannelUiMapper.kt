/*
 * Sorts by lowercase name, then groups by the first character upper-cased, with an empty name
 * under '_'. groupBy keeps the sorted order, so "beta", "Alpha", "apple" become A, Alpha, apple,
 * B, beta.
 */
package com.selvevik.featureworkspacechannels.presentation

import com.selvevik.featureworkspacechannels.data.model.ChannelData
import com.selvevik.shareui.adapter.DisplayableItem

/** The channels by name, in any case, each first letter (upper case) before its channels. */
fun toChannelItems(channels: List<ChannelData>): List<DisplayableItem> = channels
    .sortedBy { it.name.lowercase() }
    .groupBy { it.name.firstOrNull()?.uppercaseChar() ?: '_' }
    .flatMap { (char, group) -> listOf(CharDividerItemUI(char.toString())) + group.map(::toChannelItem) }

fun toChannelItem(channel: ChannelData) = ChannelItemUI(
    channel.groupId, channel.name, channel.owner, channel.description, channel.people.toString(), channel.isPrivate
)
