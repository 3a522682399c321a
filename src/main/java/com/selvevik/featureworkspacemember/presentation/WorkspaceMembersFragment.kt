/*
 * Shows the workspace member list with letter dividers, a toolbar search field and two filter
 * toggles of which at most one is on. User input becomes VmAction values passed to
 * viewModel.forward, and the view model's state stream feeds items back into one adapter and sets
 * the no-matches text; error states appear as toasts. viewModel is usable only after
 * createViewModel has injected this fragment from its Toothpick sub-scope. initViews ends by
 * requesting the full list.
 */
package com.selvevik.featureworkspacemember.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureworkspacemember.R
import com.selvevik.featureworkspacemember.WorkspaceMembersModule
import com.selvevik.featureworkspacemember.presentation.model.CharUiModel
import com.selvevik.featureworkspacemember.presentation.model.WorkspaceMemberUiModel
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.getColorFromAttr
import com.selvevik.shareui.toolbar.ToolbarState

import toothpick.ktp.delegate.inject

class WorkspaceMembersFragment : BaseMvvmFragment() {

    companion object {
        fun newInstance() = WorkspaceMembersFragment()
        const val TAG_MEMBER = "TAG_MEMBER"
        const val TAG_CHAR_MEMBER = "TAG_CHAR_MEMBER"
    }

    override val resIdLayout: Int = R.layout.fragment_workspace_members

    /**
     * Internal so WorkspaceMemberClickListener can forward actions through it; filled when the
     * scope injects this fragment.
     */
    internal val viewModel: WorkspaceMembersViewModel by inject()

    /**
     * Delegates are matched by item type, so dividers (CharUiModel) and members
     * (WorkspaceMemberUiModel) can be mixed in one list.
     */
    private val memberAdapter = BaseAdapter<DisplayableItem>(
        DefaultDiffUtilEquals(),
        charDifferentDelegate(),
        memberDelegate()
    )

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Opens a sub-scope named WORKSPACE_MEMBER_SCOPE under the activity scope, installs the
        // contacts data and member modules into it, then injects this fragment's inject() fields
        // from it.
        baseActivity.baseScope()
            .openSubScope("WORKSPACE_MEMBER_SCOPE") { scope ->
                scope.installModules(
                    ContactsDataModule(),
                    WorkspaceMembersModule()
                )
            }
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is VmState.Members -> {
                    // The full list always hides the no-matches text, even when it is empty.
                    memberAdapter.setItems(state.members)
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount)
                        .visibility = View.GONE
                }

                is VmState.SearchResults -> {
                    memberAdapter.setItems(state.members)
                    // Visibility comes from the state's flag, not from the size of the result
                    // list.
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount)
                        .visibility = if (state.visibility) View.VISIBLE else View.GONE
                }
            }
        }
        viewModel.observeErrorState(viewLifecycleOwner){ state ->
            if (state is VmState.Error){
                // Only Error states are acted on; any other value from the error stream is
                // ignored.
                showToast(state.res)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvMembers).adapter = memberAdapter

        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_create_chat_search),
                search = ToolbarState.Standard.Search(
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = { query ->
                        if (query.isNotEmpty()) {
                            // Any non-empty query is searched; clearing the field reloads the full
                            // list instead of searching for an empty string.
                            viewModel.forward(VmAction.Search(query))
                        } else {
                            viewModel.forward(VmAction.LoadMembers)
                        }
                    },
                    closedListener = {
                        viewModel.forward(VmAction.LoadMembers)
                    }
                )
            )
        )

        requireView().findViewById<AppCompatTextView>(R.id.tvAdminSort).setOnClickListener {
            // Turns the other filter off first, then flips this one. Example: with deactivated on,
            // a tap leaves admin on and deactivated off and sends ChangeAdminSort; a second tap
            // turns admin off and sends LoadMembers.
            setSelectState(requireView().findViewById(R.id.tvDeactivatedFilter), false)
            setSelectState(
                requireView().findViewById(R.id.tvAdminSort),
                !requireView().findViewById<AppCompatTextView>(R.id.tvAdminSort).isSelected
            )
            // The action is read from the state just set, so switching the filter off always
            // returns to the unfiltered list.
            val action =
                if (requireView().findViewById<AppCompatTextView>(R.id.tvAdminSort).isSelected) {
                    VmAction.ChangeAdminSort
                } else VmAction.LoadMembers
            viewModel.forward(action)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvDeactivatedFilter).setOnClickListener {
            // Same pattern as the admin toggle: deselects admin, flips this filter, then sends
            // ApplyDeactivatedFilter when on or LoadMembers when off.
            setSelectState(requireView().findViewById(R.id.tvAdminSort), false)
            setSelectState(
                requireView().findViewById(R.id.tvDeactivatedFilter),
                !requireView().findViewById<AppCompatTextView>(R.id.tvDeactivatedFilter).isSelected
            )
            val action = if (requireView().findViewById<AppCompatTextView>(R.id.tvDeactivatedFilter).isSelected) {
                VmAction.ApplyDeactivatedFilter
            } else VmAction.LoadMembers
            viewModel.forward(action)
        }

        // Initial load; the search and filter listeners only react to later input.
        viewModel.forward(VmAction.LoadMembers)
    }

    /**
     * Keeps isSelected and the colors in step: unselected uses theme attributes for text and icon
     * tint, selected uses darkMiscWhite for both.
     */
    private fun setSelectState(view: TextView, isSelected: Boolean) {
        view.isSelected = isSelected
        if (!view.isSelected) {
            view.setTextColor(view.context.getColorFromAttr(R.attr.colorTextBase))
            view.compoundDrawableTintList =
                ColorStateList.valueOf(
                    requireContext().getColorFromAttr(
                        R.attr.colorIconDefault
                    )
                )
        } else {
            view.compoundDrawableTintList =
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.darkMiscWhite
                )
            view.setTextColor(view.context.getColor(R.color.darkMiscWhite))
        }
    }

    /**
     * The click listener is set once per view holder when it is created, while bind runs for every
     * item shown in it.
     */
    private fun memberDelegate(): AdapterDelegate<List<DisplayableItem>> {
        return adapterDelegateLayoutContainer<WorkspaceMemberUiModel, DisplayableItem>(
            R.layout.item_workspace_member
        ) {
            itemView.setOnClickListener(WorkspaceMemberClickListener(this@WorkspaceMembersFragment, this))
            bind {
                findViewById<TextView>(R.id.tvInitials).text = item.initials
                findViewById<TextView>(R.id.tvName).text = item.name
                // role is a string resource id; a member with no role shows their email instead.
                findViewById<TextView>(R.id.tvRole).text = item.role?.let { getString(it) } ?: item.email
            }
        }
    }

    /**
     * Renders a single character as a section divider between members.
     */
    private fun charDifferentDelegate(): AdapterDelegate<List<DisplayableItem>> {
        // Dividers have no click handling.
        return adapterDelegateLayoutContainer<CharUiModel, DisplayableItem>(
            R.layout.item_char_divider
        ) {
            // The divider shows exactly one character, converted with toString.
            bind { findViewById<TextView>(R.id.tvCharDivider).text = item.char.toString() }
        }

    }


}
