/*
 * The space selector's only state: the rows to render.
 */
package com.selvevik.featureSpaceSelector.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.featureSpaceSelector.presentation.model.SpaceItem

sealed class VmState : BaseState() {
    data class RenderSpaces(val spaces: List<SpaceItem>) : VmState()
}
