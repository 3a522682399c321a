/*
 * Opens each screen of the sign-in flow and of workspace creation; no call takes arguments.
 */
package com.selvevik.core.navigation.routers.auth

interface AuthNavigator {
    fun openAuthEntrance()
    fun openAuthCreateProfile()
    fun openAuthAdd()
    fun openAuthSelectCountry()
    fun openAuthInputCode()
    fun openAuthInviteAlreadyHaveAnAccount()
    fun openAuthWorkspaces()
    fun openCreateWorkspaceAccount()
    fun openCreateWorkspace()
    fun openAuthInputPhone()
}
