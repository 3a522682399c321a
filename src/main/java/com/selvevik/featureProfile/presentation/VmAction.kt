/*
 * Actions the profile screen sends to its view model: loading the user, opening related screens,
 * toggling notifications and contact actions. Actions that need a device permission carry the
 * IAppPermissions to ask with.
 */
package com.selvevik.featureProfile.presentation

import com.selvevik.core.base.BaseAction
import com.selvevik.core.permissions.IAppPermissions

sealed class VmAction : BaseAction() {
    /** Shows the user [userId]; [fromChannel] when opened from the members of the chat [channelId]. */
    data class OpenUserProfile(val userId: Long, val fromChannel: Boolean, val channelId: Long) : VmAction()
    object OpenChat : VmAction()
    object OpenOptions : VmAction()
    object OpenPinnedMessages : VmAction()
    /**
     * notify is the wanted notification state for the one-to-one chat.
     */
    data class ChangeNotification(val notify: Boolean) : VmAction()
    data class VoIPCall(val permission: IAppPermissions) : VmAction()
    /**
     * The number to act on, plus the permission helper to ask with first.
     */
    data class PhoneAction(val phone: String, val permission: IAppPermissions) : VmAction()
    data class EmailAction(val email: String) : VmAction()
    object OpenAttachments : VmAction()
    object CopyProfileLink : VmAction()
}
