package com.selvevik.featureCreateAndSearch.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.shareui.adapter.DisplayableItem

/** The result tabs while [isSearching]; otherwise the [recentlyFound] results. */
data class VmState(val isSearching: Boolean, val recentlyFound: List<DisplayableItem>) : BaseState()
