/*
 * Reduces the chat data model to the member count that the participants screen displays.
 */
package com.selvevik.featureChatParticipants.presentation.mapper

import com.selvevik.featureChatParticipants.data.model.ChatDataModel
import toothpick.InjectConstructor

data class ChatUiModel(val participantCount: Int)

@InjectConstructor
class ChatUiMapper {
    fun toUi(chat: ChatDataModel) = ChatUiModel(chat.participantCount)
}
