/*
 * Turns the creation form's Next action into navigation to member selection. The name and
 * description are trimmed and the opposite of isPrivate is passed, so a description of "  " trims
 * to "" and goes on as null.
 */
package com.selvevik.feature.channel.create.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import javax.inject.Inject

class ChannelCreateViewModel @Inject constructor() : BaseViewModel<VmAction, BaseState>() {

    /** The channel's members are picked next; an empty description is none. */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.Next -> router.mainRouter.openUsersSelectByChannel(
                action.name.trim(), !action.isPrivate, action.description.trim().ifEmpty { null }
            )
        }
    }
}
