/*
 * Maps each auth step to a Screens entry, opened either with newRootScreen or with navigateTo on
 * the shared CommonRouter.
 */
package com.selvevik.chat.navigation

import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.routers.auth.AuthNavigator

class AuthRouter(private val commonRouter: CommonRouter) : AuthNavigator {

    /**
     * Entrance and account creation open as new root screens, while openAuthAdd below pushes the
     * same entrance screen with navigateTo.
     */
    override fun openAuthEntrance() = commonRouter.newRootScreen(Screens.AuthEntrance)

    override fun openAuthCreateProfile() = commonRouter.newRootScreen(Screens.AccountCreate)

    override fun openAuthAdd() = commonRouter.navigateTo(Screens.AuthEntrance)

    /**
     * Passes MainRouter's REQUEST_CODE along with the country screen.
     */
    override fun openAuthSelectCountry() = commonRouter.navigateTo(Screens.SelectCountry, MainRouter.REQUEST_CODE)

    override fun openAuthInputCode() = commonRouter.navigateTo(Screens.InputCode)

    /**
     * The already-invited step has no screen of its own and shows a Destination titled from a
     * string resource.
     */
    override fun openAuthInviteAlreadyHaveAnAccount() =
        commonRouter.navigateTo(Screens.Destination(R.string.destination_already_invited))

    override fun openAuthWorkspaces() = commonRouter.navigateTo(Screens.Workspaces(withAccount = true))

    override fun openCreateWorkspaceAccount() = commonRouter.navigateTo(Screens.Workspaces(withAccount = false))

    override fun openCreateWorkspace() = commonRouter.navigateTo(Screens.WorkspaceCreate)

    override fun openAuthInputPhone() = commonRouter.navigateTo(Screens.InputPhone)
}
