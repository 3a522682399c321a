/*
 * The splash screen's one action: compute navigation, with an intent id that may be null.
 */
package com.selvevik.feature.splash.presentation

import com.selvevik.core.base.BaseAction
import com.selvevik.shareui.IntentId

sealed class SplashAction : BaseAction() {
    data class CalculateNavigationState(val intentId: IntentId?) : SplashAction()
}
