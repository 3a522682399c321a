package com.selvevik.featureCreateAndSearch.data.model

import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.image.displayer.delegates.UserImage

/** What a search finds: the result tab it shows in; [type] names the message searches to the server. */
enum class SearchKind(val type: String? = null) { MEMBERS, CHANNELS, MESSAGES("TEXT"), MEDIA("MEDIA"), LINKS("LINK"), FILES("FILE") }

/**
 * A member or a channel found (its [id]; a channel with the [inviteLink] that joins it), or a message (its number [id]
 * in the chat [chatId]), media, link or file found in one, the last three at [url]: shown as [title] over [subtitle].
 */
data class SearchResult(
    val kind: SearchKind,
    val id: Long,
    val title: String,
    val subtitle: String?,
    val chatId: Long? = null,
    val url: String? = null,
    val inviteLink: String? = null
) : DisplayableItem {
    /** The initials of the title on a circle. */
    val avatar get() = UserImage(id, null, title.split(" ").mapNotNull { it.firstOrNull() }.take(2).joinToString(""))
}
