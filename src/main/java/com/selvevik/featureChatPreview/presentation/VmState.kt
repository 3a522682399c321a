/*
 * States of the chat preview screen: the loaded chat with its image model, an error, or a message,
 * each text given as StringResources.
 */
package com.selvevik.featureChatPreview.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.featureChatPreview.presentation.model.ChatImageUiModel
import com.selvevik.featureChatPreview.presentation.model.ChatUiModel
import com.selvevik.shareui.StringResources

sealed class VmState : BaseState() {
    data class ChatPreviewData(val image: ChatImageUiModel, val uiModel: ChatUiModel) : VmState()
    data class Error(val error: StringResources) : VmState()
    data class Message(val message: StringResources) : VmState()
}
