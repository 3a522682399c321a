/*
 * What the channel screen shows: the full list with letter dividers, search results as plain
 * items, or an error as a string resource.
 */
package com.selvevik.featureworkspacechannels.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState
import com.selvevik.shareui.adapter.DisplayableItem

/** Open rather than sealed: the screen handles the list states and the error states in separate observers. */
abstract class VmState : BaseState() {
    data class Channels(val channels: List<DisplayableItem>) : VmState()

    /** [visibility]: whether the "no matches" label shows. */
    data class SearchResults(val channels: List<DisplayableItem>, val visibility: Boolean) : VmState()

    data class Error(@StringRes val res: Int) : VmState()
}
