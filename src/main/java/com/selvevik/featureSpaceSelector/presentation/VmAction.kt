/*
 * Actions of the space selector: loading the list, the current workspace's screens and logout,
 * adding a workspace and switching to one.
 */
package com.selvevik.featureSpaceSelector.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    object LoadSpaces : VmAction()
    object OpenChannels : VmAction()
    object OpenUsers : VmAction()
    object OpenInvitationByEmail : VmAction()
    object OpenInvitationByLink : VmAction()
    object OpenWorkspaceEditing : VmAction()
    object LogoutFromCurSpace : VmAction()
    object OpenAddSpace : VmAction()
    /**
     * selected is true when the tapped row is already the current workspace.
     */
    data class SetCurrentSpace(val accountId: Long, val selected: Boolean) : VmAction()
}
