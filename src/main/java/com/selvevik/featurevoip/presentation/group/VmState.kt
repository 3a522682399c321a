/*
 * Holds the screen state, wrapping the group call UI model that gets rendered.
 */
package com.selvevik.featurevoip.presentation.group

import com.selvevik.core.base.BaseState
import com.selvevik.featurevoip.presentation.model.group.VoIPGroupCallStateUIModel

data class VmState(val call: VoIPGroupCallStateUIModel) : BaseState()
