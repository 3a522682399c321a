/*
 * Turns a chat's data into the preview's texts and switches: the visibility label comes from the
 * chat type and its visible flag, and the notification, leave and edit controls depend on the type
 * and the user's role in the chat. All values are read from the one chat and nothing is kept
 * between calls.
 */
package com.selvevik.featureChatPreview.presentation.mapper

import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.group.Group
import com.selvevik.featureChatPreview.R
import com.selvevik.featureChatPreview.data.model.ChatDataModel
import com.selvevik.featureChatPreview.presentation.model.ChatUiModel
import com.selvevik.shareui.StringResources
import toothpick.InjectConstructor

/**
 * Admins and the owner edit a group or channel; members other than the owner may leave it. A
 * one-to-one chat's notifications are set in the other member's profile.
 */
@InjectConstructor
class ChatUiMapper {
    fun toUi(chat: ChatDataModel): ChatUiModel {
        val channel = chat.type == Group.Type.CHANNEL
        // Every type that is neither channel nor one-to-one, such as a group, falls to the group
        // labels and the group leave text.
        val p2p = chat.type == Group.Type.P2P
        return ChatUiModel(
            visibility = StringResources.create(
                when {
                    // The one-to-one check comes first, so such a chat always gets the direct
                    // label whatever its visible flag says.
                    p2p -> R.string.chat_preview_direct
                    // A channel whose visible flag is false gets the private channel label; a
                    // group works the same way below.
                    channel -> if (chat.visible) R.string.chat_preview_public_channel else R.string.chat_preview_private_channel
                    else -> if (chat.visible) R.string.chat_preview_public_group else R.string.chat_preview_private_group
                }
            ),
            description = chat.description,
            pinnedMessageCount = chat.pinnedMessageCount,
            members = chat.membersCount,
            showNotificationSetting = !p2p,
            notificationEnabled = chat.notificationEnabled,
            leaveEnabled = !p2p && chat.role != GroupRole.OWNER,
            leave = StringResources.create(if (channel) R.string.chat_leave_channel else R.string.chat_leave_group),
            editEnabled = !p2p && chat.role != GroupRole.USER
        )
    }
}
