/*
 * Wraps the call UI model that the view model publishes and the fragment renders.
 */
package com.selvevik.featurevoip.presentation.p2p.active

import com.selvevik.core.base.BaseState
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel

internal data class VmState(
        val call: VoIPP2PCallUIModel
) : BaseState()
