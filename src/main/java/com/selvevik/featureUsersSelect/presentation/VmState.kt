/*
 * States the users-select view model emits. Three of them are list snapshots, each replacing the
 * content of one adapter, and Error carries a string resource for a toast.
 */
package com.selvevik.featureUsersSelect.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState
import com.selvevik.featureUsersSelect.presentation.model.MemberUiModel
import com.selvevik.shareui.adapter.DisplayableItem

/** Open rather than sealed: the screen handles the list states and the error states in separate observers. */
abstract class VmState : BaseState() {
    /** All members under their letter headers. */
    data class MemberData(val list: List<DisplayableItem>) : VmState()

    /**
     * isEmpty alone decides whether the no-matches label is shown.
     */
    data class SearchResults(val list: List<MemberUiModel>, val isEmpty: Boolean) : VmState()

    /**
     * Also decides the strip's visibility: an empty list hides it.
     */
    data class SelectedMembers(val list: List<MemberUiModel>) : VmState()

    data class Error(@StringRes val titleId: Int) : VmState()
}
