/*
 * Handles the one action of account creation: it saves the names through the use case, then either
 * leaves for the splash screen or shows an error state.
 */
package com.selvevik.feature.account.create.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.feature.account.create.domain.UpdateProfileUseCase
import javax.inject.Inject

class AccountCreateViewModel @Inject constructor(
    private val updateProfileUseCase: UpdateProfileUseCase
) : BaseViewModel<VmAction, VmState>(updateProfileUseCase) {

    /**
     * The names go on as typed; nothing here checks for blank input.
     */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.UpdateProfile -> updateProfile(action.firstName.toString(), action.lastName.toString())
        }
    }

    /**
     * The profile is kept with the picked avatar's local file; going back through the splash
     * screen uploads it and opens the chats.
     */
    private fun updateProfile(firstName: String, lastName: String) {
        // On failure, only the error's titleId reaches the state.
        updateProfileUseCase.execute(
            UpdateProfileUseCase.Request(firstName, lastName),
            { router.mainRouter.openSplashScreen() },
            { updateError(VmState.Error(it.titleId)) }
        )
    }
}
