/*
 * A placeholder view model for the chat appearance screen. It has no actions or states of its own.
 */
package com.selvevik.featureSettingsChatUi.presentation

import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import javax.inject.Inject

sealed class VmAction : BaseAction()

sealed class VmState : BaseState()

/** The screen keeps its choices itself (DeviceUtil, ThemeHelper): no action reaches this model. */
class SettingsChatUiViewModel @Inject constructor() : BaseViewModel<VmAction, VmState>() {
    /**
     * Every action is ignored, and no state is emitted.
     */
    override fun hold(action: VmAction) = Unit
}
