/*
 * Computes where the splash screen navigates, from an intent id that may be null.
 */
package com.selvevik.feature.splash.data

import com.selvevik.shareui.IntentId
import io.reactivex.Single

interface Repository {
    fun getNavigationState(intentId: IntentId?): Single<NavigationState>
}
