/*
 * Holds the single call UI model the notification screen renders on each state update.
 */
package com.selvevik.featurevoip.presentation.p2p.notification

import com.selvevik.core.base.BaseState
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel

internal data class VmState(
    val call: VoIPP2PCallUIModel
): BaseState()
