/*
 * Turns SplashAction into navigation. A CalculateNavigationState action runs
 * NavigationStateCalculateUseCase, and the resulting NavigationState is routed to screens or
 * dialogs.
 */
package com.selvevik.feature.splash.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.feature.splash.data.NavigationState
import com.selvevik.feature.splash.domain.NavigationStateCalculateUseCase
import com.selvevik.shareui.IntentId
import javax.inject.Inject

class SplashViewModel @Inject constructor(private val navigationCalculateUseCase: NavigationStateCalculateUseCase)
    : BaseViewModel<SplashAction, SplashState>(navigationCalculateUseCase) {

    override fun hold(action: SplashAction) {
        when (action) {
            is SplashAction.CalculateNavigationState -> calculateNavigationState(action.intentId)
        }
    }

    private fun calculateNavigationState(intentId: IntentId?) {
        // The success callback handles each NavigationState case. GoToAuth and GoToAccountCreate
        // open auth screens. The other four all call openChats first. For chat, share and user,
        // the specific chat, share dialog or profile is opened after the chat list.
        navigationCalculateUseCase.execute(NavigationStateCalculateUseCase.Request(intentId), {
            when (it) {
                NavigationState.GoToAuth -> {
                    router.authRouter.openAuthEntrance()
                }
                NavigationState.GoToAccountCreate -> {
                    router.authRouter.openAuthCreateProfile()
                }
                NavigationState.GoToMain -> {
                    router.mainRouter.openChats()
                }
                is NavigationState.GoToChat -> {
                    // The uniqCounterId comes from the account-scope lookup in the repository.
                    router.mainRouter.openChats()
                    router.mainRouter.openChat(it.uniqCounterId)
                }
                is NavigationState.GoToShare -> {
                    router.mainRouter.openChats()
                    // shareId carries the IntentId that was passed in when the fragment was
                    // created.
                    router.dialogRouter.openShareChannel(it.shareId)
                }
                is NavigationState.GoToUser -> {
                    router.mainRouter.openChats()
                    router.dialogRouter.showUserProfile(it.userId)
                }
            }
        })
    }
}
