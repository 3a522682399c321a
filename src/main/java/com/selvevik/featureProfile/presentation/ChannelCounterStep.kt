/*
 * Last step of the profile load when the profile is opened from a channel. It sets the view
 * model's asChannelAdmin from the channel counter's type and role, then publishes the pending
 * state with the admin flag recomputed.
 */
package com.selvevik.featureProfile.presentation

import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group

internal class ChannelCounterStep(
    val outer: WorkspaceAdminStep
) : (Counter) -> Unit {

    override fun invoke(counter: Counter) {
        outer.outer.outer.outer.apply {
            // Only admins and owners of a group or channel count as channel admins
            asChannelAdmin = when (counter.type) {
                Group.Type.GROUP,
                Group.Type.CHANNEL -> when (counter.role) {
                    GroupRole.ADMIN,
                    GroupRole.OWNER -> true
                    else -> false
                }
                else -> false
            }

            // The state is published only here, so the flag already reflects the channel role.
            updateProfileState(
                outer.outer.newState.copy(
                    isAvailableAdminActions = isAvailableAdminActions()
                )
            )
        }
    }
}
