/*
 * Lists the places the splash flow can route to. The data variants carry the target's id, and
 * GoToChat's messageId is null when no particular message is meant.
 */
package com.selvevik.feature.splash.data

import com.selvevik.shareui.IntentId
import com.selvevik.shareui.UniqCounterId

sealed class NavigationState {
    data class GoToShare(val shareId: IntentId.ShareId) : NavigationState()
    data class GoToChat(val uniqCounterId: UniqCounterId, val messageId: Long? = null) : NavigationState()
    data class GoToUser(val userId: Long) : NavigationState()

    object GoToAuth : NavigationState()
    object GoToAccountCreate : NavigationState()
    object GoToMain : NavigationState()
}
