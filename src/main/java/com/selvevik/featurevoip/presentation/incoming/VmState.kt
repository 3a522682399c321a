/*
 * State for the incoming call screen, holding only the initiating user's UI model.
 */
package com.selvevik.featurevoip.presentation.incoming

import com.selvevik.core.base.BaseState
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PUserUIModel

data class VmState(
    val initiatorUser: VoIPP2PUserUIModel
) : BaseState()
