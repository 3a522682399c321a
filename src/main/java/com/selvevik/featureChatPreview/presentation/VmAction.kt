/*
 * Lists the intents the chat preview view model handles. Only ChangeNotification carries data, and
 * every other intent is a singleton object.
 */
package com.selvevik.featureChatPreview.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    data class ChangeNotification(val enabled: Boolean) : VmAction()
    object OpenAttachments : VmAction()
    object OpenParticipants : VmAction()
    object DeleteChat : VmAction()
    object LeaveChat : VmAction()
    object PinnedMessage : VmAction()
    object EditChat : VmAction()
    object CopyChannelLink : VmAction()
}
