/*
 * Handles only the code-check action: it checks the typed code, then looks up the sign-in's
 * workspaces and navigates by the result. The two use cases run in sequence, the lookup starting
 * from the sign-in data the check yields, and either failure goes to detectError.
 */
package com.selvevik.featureauthworkspace.presentation.code

import com.selvevik.featureauthworkspace.domain.CheckCodeUseCase
import com.selvevik.featureauthworkspace.domain.GetWorkspacesByAuthWayUseCase
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.BaseWorkspaceAuthViewModel
import toothpick.InjectConstructor

/**
 * A checked code leads to the sign-in's workspaces, or to making a workspace account when it has
 * none.
 */
@InjectConstructor
class InputCodeViewModel(
    private val checkCodeUseCase: CheckCodeUseCase,
    private val getWorkspacesByAuthWayUseCase: GetWorkspacesByAuthWayUseCase
) : BaseWorkspaceAuthViewModel(checkCodeUseCase, getWorkspacesByAuthWayUseCase) {

    override fun hold(action: AuthWorkspaceAction) {
        // Any other action falls through and does nothing here.
        if (action is AuthWorkspaceAction.CheckCode) {
            // The Boolean from the workspace lookup picks the screen: true opens workspace account
            // creation and false opens the workspace list.
            checkCodeUseCase.execute(
                CheckCodeUseCase.Request(action.code),
                { signInData ->
                    getWorkspacesByAuthWayUseCase.execute(
                        GetWorkspacesByAuthWayUseCase.Request(signInData),
                        { if (it) router.authRouter.openCreateWorkspaceAccount() else router.authRouter.openAuthWorkspaces() },
                        ::detectError
                    )
                },
                ::detectError
            )
        }
    }
}
