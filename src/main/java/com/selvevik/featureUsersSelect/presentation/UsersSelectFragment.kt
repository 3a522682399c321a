/*
 * Runs the member picker on top of a view model. Each gesture becomes a VmAction sent through
 * forward, and each VmState that comes back is routed to exactly one of three adapters. The full
 * list and the search results live in separate recycler views, and the toolbar query switches
 * which one is visible. The fragment keeps the current query, so a tap made while searching can
 * re-send the search and refresh the shown checkboxes. The finishing button's text and action are
 * fixed once, from the flow stored in the arguments.
 */
package com.selvevik.featureUsersSelect.presentation

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.featureUsersSelect.R
import com.selvevik.featureUsersSelect.UsersSelectModule
import com.selvevik.featureUsersSelect.presentation.model.CharUiModel
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel.FeatureFlow
import com.selvevik.featureUsersSelect.presentation.model.MemberUiModel
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.views.ButtonFillView
import toothpick.ktp.delegate.inject

/**
 * Picks workspace members: all of them under letter headers, or those found by the toolbar search,
 * with the picked ones in a strip above. The button finishes the flow the screen was opened for.
 */
class UsersSelectFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_users_select

    /**
     * Filled by the inject(this) call in createViewModel, so it can be used only after that call
     * has run.
     */
    private val viewModel: UsersSelectViewModel by inject()

    /**
     * Re-read from the arguments on every access. Creating the fragment without newInstance makes
     * this throw, either in requireArguments or at the non-null assertion.
     */
    private val initData: InitDataModel get() = requireArguments().getParcelable(KEY_INIT_DATA)!!

    /**
     * The last text from the toolbar search. Empty means the full list is showing, and select
     * reads this value to decide whether to re-send the search.
     */
    private var query = ""

    /**
     * The full list mixes letter headers and member rows, so it needs both delegates. The search
     * list holds member rows only.
     */
    private val membersAdapter = BaseAdapter<DisplayableItem>(DefaultDiffUtilEquals(), charDelegate(), memberDelegate())
    private val searchAdapter = BaseAdapter<DisplayableItem>(DefaultDiffUtilEquals(), memberDelegate())
    /**
     * Selected chips have their own delegate, but a tap on one sends the same SelectItem action as
     * a list row.
     */
    private val selectedAdapter = BaseAdapter<DisplayableItem>(DefaultDiffUtilEquals(), selectedDelegate())

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The sub-scope sits under the activity's base scope and installs the users data bindings
        // and the users-select bindings, from which viewModel is injected.
        baseActivity.baseScope()
            .openSubScope(SCOPE, injectViewModelConfig(this, UsersDataModule(), UsersSelectModule()))
            .inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        // Both search listeners feed into search. Closing the search passes an empty string, which
        // brings the full list back.
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.users_select_title),
                search = ToolbarState.Standard.Search(
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = ::search,
                    closedListener = { search("") }
                )
            )
        )
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // One observer serves all three list states. Each state updates only its own view and
        // leaves the others as they were.
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is VmState.MemberData -> membersAdapter.setItems(state.list)
                is VmState.SearchResults -> {
                    searchAdapter.setItems(state.list)
                    // The no-matches label follows the state's own isEmpty flag rather than a
                    // check on the list.
                    view<TextView>(R.id.tvUsersNoMatches).visibility = if (state.isEmpty) View.VISIBLE else View.GONE
                }
                is VmState.SelectedMembers -> {
                    selectedAdapter.setItems(state.list)
                    // The strip is hidden whenever the selection is empty, for example before the
                    // first tap.
                    view<RecyclerView>(R.id.rvSelectedUsers).visibility = if (state.list.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        // Errors arrive through a separate observer, and any state other than VmState.Error on it
        // is ignored.
        viewModel.observeErrorState(viewLifecycleOwner) { state ->
            if (state is VmState.Error) showToast(state.titleId)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        view<RecyclerView>(R.id.rvUsers).adapter = membersAdapter
        view<RecyclerView>(R.id.rvUsersSearch).adapter = searchAdapter
        view<RecyclerView>(R.id.rvSelectedUsers).adapter = selectedAdapter
        // The `when` is exhaustive over FeatureFlow, so a new flow value will not compile until it
        // gets a button text and an action here. CHANNEL creates the channel directly, GROUP moves
        // on to group creation, and CHAT adds members to an existing chat.
        val (text, action) = when (initData.flow) {
            FeatureFlow.CHANNEL -> R.string.users_select_create to VmAction.CreateChannel
            FeatureFlow.GROUP -> R.string.users_select_next to VmAction.OpenGroupCreate
            FeatureFlow.CHAT -> R.string.users_select_add to VmAction.AddMembers
        }
        view<ButtonFillView>(R.id.btnUsersDone).apply {
            setText(text)
            // The click only forwards the action captured above. What is done with the current
            // selection is decided by the view model.
            setOnClickListener { viewModel.forward(action) }
        }
        // InitData is sent before LoadWorkspaceMembers, so the view model already has the init
        // data when the load is requested.
        viewModel.forward(VmAction.InitData(initData))
        viewModel.forward(VmAction.LoadWorkspaceMembers)
    }

    /**
     * Needs a created view, because requireView throws otherwise. The found view is treated as
     * whatever type T the caller names, so naming the wrong type fails with a cast error at the
     * call site.
     */
    private fun <T : View> view(id: Int): T = requireView().findViewById(id)

    /** A query shows the members found, with their selection; no query shows all. */
    private fun search(text: String) {
        query = text
        // An empty query, for example after closing the search, shows rvUsers and hides the search
        // container. Any text does the reverse.
        view<View>(R.id.rvUsers).visibility = if (query.isEmpty()) View.VISIBLE else View.GONE
        view<View>(R.id.flUsersSearch).visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        // Only a non-empty query is sent. Clearing the text leaves the old search results in the
        // adapter, just hidden.
        if (query.isNotEmpty()) viewModel.forward(VmAction.Search(query))
    }

    /**
     * Every member tap lands here, whether it comes from the full list, the search results or the
     * selected strip.
     */
    private fun select(userId: Long) {
        viewModel.forward(VmAction.SelectItem(userId))
        // Sent after SelectItem, so that while searching the shown results are requested again
        // with the new selection.
        if (query.isNotEmpty()) viewModel.forward(VmAction.Search(query))
    }

    private fun memberDelegate(): AdapterDelegate<List<DisplayableItem>> =
        adapterDelegateLayoutContainer<MemberUiModel, DisplayableItem>(R.layout.item_select_member) {
            // The listener is set once per view holder and reads item at click time, so it always
            // acts on the member currently bound to that row.
            itemView.setOnClickListener { select(item.userId) }
            bind {
                findViewById<TextView>(R.id.tvMemberInitials).text = item.avatar.image.initials
                // trim drops the stray space when either name part is empty; for example "Anna"
                // with an empty last name shows as "Anna".
                findViewById<TextView>(R.id.tvMemberName).text = "${item.firstName} ${item.lastName}".trim()
                findViewById<TextView>(R.id.tvMemberEmail).text = item.email
                findViewById<CheckBox>(R.id.cbMemberSelected).isChecked = item.isSelected
            }
        }

    private fun selectedDelegate(): AdapterDelegate<List<DisplayableItem>> =
        adapterDelegateLayoutContainer<MemberUiModel, DisplayableItem>(R.layout.item_selected_member) {
            itemView.setOnClickListener { select(item.userId) }
            // Assumes the root of item_selected_member is itself a TextView; the cast fails if
            // that layout ever gets a wrapper.
            bind { (itemView as TextView).text = item.firstName }
        }

    private fun charDelegate(): AdapterDelegate<List<DisplayableItem>> =
        adapterDelegateLayoutContainer<CharUiModel, DisplayableItem>(R.layout.item_char_divider) {
            bind { findViewById<TextView>(R.id.tvCharDivider).text = item.char.toString() }
        }

    companion object {
        private const val SCOPE = "users_select_view_model_scope"
        private const val KEY_INIT_DATA = "init_data"

        /**
         * Stores the init data under KEY_INIT_DATA, where initData reads it back. InitDataModel
         * has to be Parcelable for bundleOf to accept it and for getParcelable to return it.
         */
        fun newInstance(initData: InitDataModel) = UsersSelectFragment().apply { arguments = bundleOf(KEY_INIT_DATA to initData) }
    }
}
