/*
 * Bottom sheet that lists workspaces and the current one's actions. The scope opens under
 * ACCOUNT_SCOPE and closes with the view model. initViews wires the fixed action rows and asks for
 * LoadSpaces. Every RenderSpaces state rebuilds the list rows from scratch, and a tap on a row
 * forwards the matching action.
 */
package com.selvevik.featureSpaceSelector.presentation

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.selvevik.core.base.BaseBottomMvvmDialogFragment
import com.selvevik.featureSpaceSelector.R
import com.selvevik.featureSpaceSelector.presentation.model.SpaceItem
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

/** The signed-in workspaces to switch between or add to, and the current workspace's actions. */
class SpaceSelectorFragment : BaseBottomMvvmDialogFragment() {

    override val resIdLayout: Int = R.layout.fragment_space_selector

    private val viewModel: SpaceSelectorViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        // closeOnViewModelCleared closes the sub-scope when the view model is cleared, not when
        // the view is destroyed.
        KTP.openScopes("ACCOUNT_SCOPE").openSubScope("space_selector_view_model_scope") { it.closeOnViewModelCleared(this) }
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            if (state is VmState.RenderSpaces) {
                val list = requireView().findViewById<LinearLayout>(R.id.llSpaces)
                // Old rows are removed first, so a second render replaces the list instead of
                // adding to it.
                list.removeAllViews()
                state.spaces.forEach { item ->
                    val row = layoutInflater.inflate(R.layout.item_space, list, false) as TextView
                    when (item) {
                        is SpaceItem.SpaceUi -> {
                            // The current workspace shows its name inside the
                            // space_selector_current string.
                            row.text = if (item.selected) getString(R.string.space_selector_current, item.name) else item.name
                            // selected goes along with the id, so a tap on the current workspace
                            // can be told apart from a switch.
                            row.setOnClickListener { viewModel.forward(VmAction.SetCurrentSpace(item.accountId, item.selected)) }
                        }
                        is SpaceItem.AddSpace -> {
                            row.setText(R.string.space_selector_add)
                            row.setOnClickListener { viewModel.forward(VmAction.OpenAddSpace) }
                        }
                    }
                    list.addView(row)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Each fixed row forwards its own action; the map ties view ids to actions.
        mapOf(
            R.id.tvSpaceChannels to VmAction.OpenChannels,
            R.id.tvSpaceMembers to VmAction.OpenUsers,
            R.id.tvSpaceInviteEmail to VmAction.OpenInvitationByEmail,
            R.id.tvSpaceInviteLink to VmAction.OpenInvitationByLink,
            R.id.tvSpaceEdit to VmAction.OpenWorkspaceEditing,
            R.id.tvSpaceLogout to VmAction.LogoutFromCurSpace
        ).forEach { (id, action) -> requireView().findViewById<TextView>(id).setOnClickListener { viewModel.forward(action) } }
        // Sent after the rows are wired, so taps work before the list arrives.
        viewModel.forward(VmAction.LoadSpaces)
    }

    companion object {
        fun newInstance() = SpaceSelectorFragment()
    }
}
