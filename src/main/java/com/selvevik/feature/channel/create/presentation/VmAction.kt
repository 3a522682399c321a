/*
 * The one action of channel creation: the form's values when Next is tapped.
 */
package com.selvevik.feature.channel.create.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    data class Next(val name: String, val description: String, val isPrivate: Boolean) : VmAction()
}
