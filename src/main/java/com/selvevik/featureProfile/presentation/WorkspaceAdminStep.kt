/*
 * Handles the result of the workspace admin check. It stores the flag on the view model, folds the
 * recomputed admin availability into the pending state, and starts the workspace name lookup
 * (admins only) and the workspace id lookup. Profiles opened from a channel then hand off to
 * ChannelCounterStep, and all others publish the state here.
 */
package com.selvevik.featureProfile.presentation

import com.selvevik.featureContacts.domain.GetCounterByGroupIdUseCase

internal class WorkspaceAdminStep(
    val outer: WorkspaceAdminCheckStep
) : (Boolean) -> Unit {

    override fun invoke(isWorkspaceAdmin: Boolean) {
        outer.outer.outer.asWorkspaceAdmin = isWorkspaceAdmin
        // Written back to newState, because ChannelCounterStep copies from it later.
        outer.newState = outer.newState.copy(isAvailableAdminActions = outer.outer.outer.isAvailableAdminActions())

        if (outer.outer.outer.asWorkspaceAdmin) {
            outer.outer.outer.currentWorkspaceNameUseCase.execute(Unit, WorkspaceNameStep(this))
        }

        outer.outer.outer.currentWorkspaceIdUseCase.execute(Unit, WorkspaceIdStep(this))

        // Opened from a channel: the state is published after the channel role is known
        if (outer.outer.action.fromChannel) {
            outer.outer.outer.getCounterByGroupIdUseCase.execute(
                GetCounterByGroupIdUseCase.Request(
                    outer.outer.outer.openAction.channelId
                ), ChannelCounterStep(this)
            )
        } else outer.outer.outer.updateProfileState(outer.newState)
    }
}
