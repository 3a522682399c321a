package com.selvevik.featureChatPreview.presentation.model

import com.selvevik.shareui.StringResources

/** What the preview shows of a chat besides its picture and name; [leave] labels the leave button. */
data class ChatUiModel(
    val visibility: StringResources,
    val description: String?,
    val pinnedMessageCount: Int,
    val members: Int,
    val showNotificationSetting: Boolean,
    val notificationEnabled: Boolean,
    val leaveEnabled: Boolean,
    val leave: StringResources,
    val editEnabled: Boolean
)
