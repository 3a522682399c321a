/*
 * Stores the current workspace id on the profile view model, where the profile link reads it.
 */
package com.selvevik.featureProfile.presentation

internal class WorkspaceIdStep(private val outer: WorkspaceAdminStep) : (Long) -> Unit {

    override fun invoke(workspaceId: Long) {
        outer.outer.outer.outer.workspaceId = workspaceId
    }
}
