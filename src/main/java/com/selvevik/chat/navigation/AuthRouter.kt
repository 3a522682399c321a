package com.selvevik.chat.navigation

import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.routers.auth.AuthNavigator

class AuthRouter(private val commonRouter: CommonRouter) : AuthNavigator {

    override fun openAuthEntrance() = commonRouter.newRootScreen(Screens.AuthEntrance)

    override fun openAuthCreateProfile() = commonRouter.newRootScreen(Screens.AccountCreate)

    override fun openAuthAdd() = commonRouter.navigateTo(Screens.AuthEntrance)

    override fun openAuthSelectCountry() =
        commonRouter.navigateTo(Screens.Destination(R.string.destination_select_country), MainRouter.REQUEST_CODE)

    override fun openAuthInputCode() = commonRouter.navigateTo(Screens.Destination(R.string.destination_input_code))

    override fun openAuthInviteAlreadyHaveAnAccount() =
        commonRouter.navigateTo(Screens.Destination(R.string.destination_already_invited))

    override fun openAuthWorkspaces() = commonRouter.navigateTo(Screens.Destination(R.string.destination_workspaces))

    override fun openCreateWorkspaceAccount() =
        commonRouter.navigateTo(Screens.Destination(R.string.destination_create_workspace_account))
}
