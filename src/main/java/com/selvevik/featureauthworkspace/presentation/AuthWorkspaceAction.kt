/*
 * Everything the workspace sign-in screens can ask of their view models: editing the phone or
 * e-mail, sending and checking a code, and listing, choosing or creating workspaces. The update
 * actions carry the current text; the send actions and SelectFromAvailable carry no data of their
 * own.
 */
package com.selvevik.featureauthworkspace.presentation

import com.selvevik.core.base.BaseAction

sealed class AuthWorkspaceAction : BaseAction() {
    object ShowCountries : AuthWorkspaceAction()
    data class UpdateEmail(val email: String) : AuthWorkspaceAction()
    data class UpdatePhone(val phone: String) : AuthWorkspaceAction()
    object SendCodeToPhone : AuthWorkspaceAction()
    object SendCodeToEmail : AuthWorkspaceAction()
    object SelectFromAvailable : AuthWorkspaceAction()
    data class CheckCode(val code: String) : AuthWorkspaceAction()
    data class LoadWorkspaces(val withAccount: Boolean) : AuthWorkspaceAction()
    data class SelectWorkspace(val workspaceId: Long) : AuthWorkspaceAction()
    object OpenWorkspaceCreation : AuthWorkspaceAction()
    data class UpdateWorkspaceInfo(val title: String, val description: String) : AuthWorkspaceAction()
    object CancelWorkspaceCreation : AuthWorkspaceAction()
}
