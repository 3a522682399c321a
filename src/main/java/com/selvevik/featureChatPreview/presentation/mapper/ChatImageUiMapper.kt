/*
 * Builds what the chat preview shows for its picture and name from a chat's data, and Toothpick
 * injects it through its constructor.
 */
package com.selvevik.featureChatPreview.presentation.mapper

import com.selvevik.featureChatPreview.data.model.ChatDataModel
import com.selvevik.featureChatPreview.presentation.model.ChatImageUiModel
import com.selvevik.shareui.image.displayer.delegates.UserImage
import toothpick.InjectConstructor

/** The chat's picture, or the initials of its first two words. */
@InjectConstructor
class ChatImageUiMapper {
    /**
     * Only the first two space-separated words are taken before empty words are dropped, so "Team
     * Alpha Beta" gives "TA" but "Team  Alpha" with two spaces gives "T".
     */
    fun toUi(chat: ChatDataModel) = ChatImageUiModel(
        UserImage(chat.id, chat.image, chat.name.split(" ").take(2).mapNotNull { it.firstOrNull() }.joinToString("")),
        chat.name
    )
}
