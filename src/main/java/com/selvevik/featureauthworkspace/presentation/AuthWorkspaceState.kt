/*
 * What the sign-in view models publish: the e-mail and phone inputs with a flag for available
 * workspaces, a list of workspaces, or an error given as a string resource.
 */
package com.selvevik.featureauthworkspace.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState
import com.selvevik.featureauthworkspace.presentation.model.AuthUiModel
import com.selvevik.network.api.models.AuthWorkspace

sealed class AuthWorkspaceState : BaseState() {
    data class ShowAuthMethods(
        val email: AuthUiModel.AuthEmailUiModel,
        val phone: AuthUiModel.AuthPhoneUiModel,
        val isAnyWorkspaceAvailable: Boolean
    ) : AuthWorkspaceState()

    data class ShowWorkspaces(val workspaces: List<AuthWorkspace>) : AuthWorkspaceState()

    data class Error(@StringRes val res: Int) : AuthWorkspaceState()
}
