/*
 * Screen that shows recently found items when idle and six tabs of global search results while
 * searching. createViewModel opens a sub-scope of the activity's base scope, installs the view
 * model binding and the contacts, users and CreateAndSearch modules, then injects the view model
 * here. Each state from the view model switches view visibility and submits the recently found
 * list. Toolbar text goes out as Search actions, filtered against lastQuery. Closing the search
 * sends SearchClosed, and the two buttons send OpenFlowNewChannel and ClearRecentlyFound. Every
 * results tab is given the same scope name that createViewModel opens.
 */
package com.selvevik.featureCreateAndSearch.presentation

import android.os.Bundle
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.CreateAndSearch
import com.selvevik.featureCreateAndSearch.R
import com.selvevik.featureCreateAndSearch.presentation.VmAction.ClearRecentlyFound
import com.selvevik.featureCreateAndSearch.presentation.VmAction.OpenFlowNewChannel
import com.selvevik.featureCreateAndSearch.presentation.VmAction.Search
import com.selvevik.featureCreateAndSearch.presentation.VmAction.SearchClosed
import com.selvevik.featureCreateAndSearch.presentation.searchresults.channels.ChannelsSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.file.FilesSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.links.LinksSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.media.MediaSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.members.MembersSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.messages.MessagesSearchResultsFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.SimpleListDelegationAdapter
import com.selvevik.shareui.image.displayer.ImagesDisplayerDelegates
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.clickableViews
import toothpick.Scope
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class CreateAndSearchFragment : BaseMvvmFragment(), View.OnClickListener {

    override val resIdLayout: Int = R.layout.fragment_create_and_search

    val viewModel: CreateAndSearchViewModel by inject()

    val imagesDisplayerDelegates: ImagesDisplayerDelegates by lazy { ImagesDisplayerDelegates() }

    /**
     * Created on first use, so setupObservable and initViews share one adapter instance whichever
     * of them touches it first.
     */
    private val recentlyFoundAdapter: SimpleListDelegationAdapter<DisplayableItem> by lazy {
        createRecentlyFoundAdapter(
            fragment = this
        )
    }

    companion object {

        /**
         * Must equal the number of branches in createFragment (positions 0 to 5). The tab names
         * array must have at least this many entries, or the mediator's index throws.
         */
        private const val TABS_COUNT = 6
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Toothpick applies this config only when the sub-scope is newly created. If the scope
        // still exists because the view model was not cleared, the binding and modules are not
        // installed again.
        val createViewModelScopeConfig = Scope.ScopeConfig { scope ->
            // The view model is taken from the scope and kept in the fragment's ViewModelStore
            ViewModelUtil.installViewModelBinding(
                scope,
                this,
                CreateAndSearchViewModel::class.java,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
                }
            )
            scope.installModules(
                ContactsDataModule(),
                UsersDataModule(),
                CreateAndSearch()
            )
        }
        // closeOnViewModelCleared ties the sub-scope's lifetime to the view model, not to the
        // fragment view.
        baseActivity.baseScope()
            .openSubScope("create_and_search_view_model_scope", createViewModelScopeConfig)
            .closeOnViewModelCleared(this)
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) {
            // Example: not searching with an empty list shows btnNewChannel and tvMessage only.
            // Not searching with 2 items shows btnNewChannel, tvRecent, btnClear and rvRecent.
            // Searching shows only the tabs and the pager. INVISIBLE keeps each hidden view's
            // layout space.
            val hideResults = !it.isSearching
            requireView().findViewById<TabLayout>(R.id.tlCategories).visibility =
                if (hideResults) INVISIBLE else VISIBLE
            requireView().findViewById<ViewPager2>(R.id.vpResults).visibility =
                if (hideResults) INVISIBLE else VISIBLE
            requireView().findViewById<MaterialButton>(R.id.btnNewChannel).visibility =
                if (it.isSearching) INVISIBLE else VISIBLE
            requireView().findViewById<TextView>(R.id.tvMessage).visibility =
                if (it.isSearching or it.recentlyFound.isNotEmpty()) INVISIBLE else VISIBLE
            // True only when not searching and the list is non-empty.
            val displayRecentlyFound = !(it.isSearching or it.recentlyFound.isEmpty())
            requireView().findViewById<TextView>(R.id.tvRecent).visibility =
                if (displayRecentlyFound) VISIBLE else INVISIBLE
            requireView().findViewById<MaterialButton>(R.id.btnClear).visibility =
                if (displayRecentlyFound) VISIBLE else INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvRecent).visibility =
                if (displayRecentlyFound) VISIBLE else INVISIBLE
            // Submitted on every state, even while the list is hidden.
            recentlyFoundAdapter.submitList(it.recentlyFound)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        val rvRecent = requireView().findViewById<RecyclerView>(R.id.rvRecent)
        rvRecent.adapter = recentlyFoundAdapter

        // Both buttons are given this fragment as their listener, and onClick tells them apart by
        // view id.
        clickableViews(
            this,
            requireView().findViewById<MaterialButton>(R.id.btnNewChannel),
            requireView().findViewById<MaterialButton>(R.id.btnClear)
        )

        // The toolbar search starts with its text set to lastQuery. A text change is forwarded
        // only if it differs from lastQuery. For example, if lastQuery is "ab" and the toolbar
        // reports "ab" again after the view is rebuilt, no duplicate Search is sent. lastQuery
        // starts as null, so the first text received is always forwarded.
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_create_chat_search),
                search = ToolbarState.Standard.Search(
                    true,
                    query = lastQuery,
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = {
                        if (lastQuery != it) viewModel.forward(Search(it))
                        lastQuery = it
                    },
                    closedListener = { viewModel.forward(SearchClosed) }
                )
            )
        )

        // FragmentStateAdapter creates each results fragment on demand by position. Each one
        // receives the sub-scope name opened in createViewModel. Any position outside 0 to 5
        // throws, which cannot happen while getItemCount returns TABS_COUNT.
        requireView().findViewById<ViewPager2>(R.id.vpResults).adapter =
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = TABS_COUNT

                override fun createFragment(position: Int): BaseMvvmFragment = when (position) {
                    0 -> MembersSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    1 -> ChannelsSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    2 -> MessagesSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    3 -> MediaSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    4 -> LinksSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    5 -> FilesSearchResultsFragment.newInstance("create_and_search_view_model_scope")
                    else -> throw RuntimeException()
                }
            }

        requireView().findViewById<TabLayout>(R.id.tlCategories)
            .let {
                // attach links tab selection with pager paging. Each tab's title is read from the
                // string array at the tab's position, and the array is fetched again for every
                // tab.
                TabLayoutMediator(
                    it,
                    requireView().findViewById<ViewPager2>(R.id.vpResults)
                ) { tab, position ->
                    tab.text =
                        requireContext().resources.getStringArray(R.array.mobile_search_global_tabs_names)[position]
                }.attach()
            }
    }

    /**
     * Clicks from views with any other id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNewChannel -> viewModel.forward(OpenFlowNewChannel)
            R.id.btnClear -> viewModel.forward(ClearRecentlyFound)
        }
    }

    /**
     * Held only in the fragment instance, so it survives view recreation. Nothing shown writes it
     * to the saved-instance Bundle.
     */
    private var lastQuery: String? = null
}
