/*
 * Turns a tap on a member row into a request to open that member's profile.
 */
package com.selvevik.featureworkspacemember.presentation

import android.view.View

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.selvevik.featureworkspacemember.presentation.model.WorkspaceMemberUiModel

internal class WorkspaceMemberClickListener(
    private val fragment: WorkspaceMembersFragment,
    private val holder: AdapterDelegateLayoutContainerViewHolder<WorkspaceMemberUiModel>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reads the holder's item at tap time, so a recycled row opens the member it currently
        // shows.
        fragment.viewModel.forward(VmAction.OpenMemberProfile(holder.item.userId))
    }
}
