package com.selvevik.featureProfile.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.shareui.image.displayer.Image

/**
 * The profile: [isJoined] while there is a one-to-one chat with the user ([muted] when it does not
 * notify), [isAvailableAdminActions] when the viewer may manage the user.
 */
data class VmState(
    val image: Image,
    val title: String,
    val subtitle: String?,
    val pinnedMessageCounter: Int = 0,
    val isDeactivated: Boolean,
    val isJoined: Boolean = false,
    val email: String?,
    val phone: String?,
    val muted: Boolean = false,
    val isAvailableAdminActions: Boolean = false
) : BaseState()
