/*
 * States the settings view model emits: one per part of the screen, plus an error carrying a
 * string resource id.
 */
package com.selvevik.featureSettings.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.featureSettings.presentation.mappers.AccountUiModel
import com.selvevik.shareui.views.avatarview.AvatarUiModel

sealed class VmState : BaseState() {
    data class RenderAvatar(val avatar: AvatarUiModel) : VmState()
    data class RenderAccount(val account: AccountUiModel) : VmState()
    data class RenderNotification(val enabled: Boolean) : VmState()
    /**
     * titleId is a string resource shown as a toast by the fragment.
     */
    data class Error(val titleId: Int) : VmState()
}
