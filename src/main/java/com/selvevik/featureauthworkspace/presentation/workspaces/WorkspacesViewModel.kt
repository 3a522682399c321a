/*
 * Handles three actions of the workspace list: loading, choosing and starting creation. Loading
 * and choosing run use cases whose failures go to detectError, while creation only navigates. Any
 * other action is ignored.
 */
package com.selvevik.featureauthworkspace.presentation.workspaces

import com.selvevik.featureauthworkspace.domain.GetWorkspaceDataUseCase
import com.selvevik.featureauthworkspace.domain.SignInToWorkspaceUseCase
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.featureauthworkspace.presentation.BaseWorkspaceAuthViewModel
import toothpick.InjectConstructor

/**
 * The sign-in's workspaces; the chosen one's account becomes current and the app starts again
 * through the splash screen.
 */
@InjectConstructor
class WorkspacesViewModel(
    private val getWorkspaceDataUseCase: GetWorkspaceDataUseCase,
    private val signInToWorkspaceUseCase: SignInToWorkspaceUseCase
) : BaseWorkspaceAuthViewModel(getWorkspaceDataUseCase, signInToWorkspaceUseCase) {

    override fun hold(action: AuthWorkspaceAction) {
        // LoadWorkspaces publishes the loaded list as a ShowWorkspaces state. SelectWorkspace
        // opens the splash screen only after signing in to that workspace succeeds.
        when (action) {
            is AuthWorkspaceAction.LoadWorkspaces -> getWorkspaceDataUseCase.execute(
                GetWorkspaceDataUseCase.Request(action.withAccount),
                { updateState(AuthWorkspaceState.ShowWorkspaces(it)) },
                ::detectError
            )

            is AuthWorkspaceAction.SelectWorkspace -> signInToWorkspaceUseCase.execute(
                SignInToWorkspaceUseCase.Request(action.workspaceId),
                { router.mainRouter.openSplashScreen() },
                ::detectError
            )

            is AuthWorkspaceAction.OpenWorkspaceCreation -> router.authRouter.openCreateWorkspace()
            else -> Unit
        }
    }
}
