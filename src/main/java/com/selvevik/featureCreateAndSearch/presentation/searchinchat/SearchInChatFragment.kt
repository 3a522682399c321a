/*
 * Runs a search inside one chat: it opens a named dependency subscope with contact, user and
 * search modules, injects the view model into this fragment and hands it the chat id from the
 * arguments. Text typed into the toolbar search reaches the view model as Search actions, and
 * closing the search sends SearchClosed. A four-page ViewPager2 with tabs holds the result
 * fragments for messages, media, links and files, and each one receives the same subscope name.
 * The view model's isSearching state switches between the tabs and pager and a message text view.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchinchat

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.CreateAndSearch
import com.selvevik.featureCreateAndSearch.R
import com.selvevik.featureCreateAndSearch.presentation.searchresults.file.FilesSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.links.LinksSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.media.MediaSearchResultsFragment
import com.selvevik.featureCreateAndSearch.presentation.searchresults.messages.MessagesSearchResultsFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.shareui.hideKeyboard
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.delegate.inject

class SearchInChatFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_search_in_chat

    /**
     * Last text reported by the toolbar; it blocks repeat Search actions for the same text and
     * refills the toolbar when initViews runs again, but it is not written to the saved-state
     * bundle.
     */
    private var lastQuery: String? = null

    private val viewModel: SearchInChatViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The subscope is opened under the activity's base scope, and inject(this) fills
        // viewModel, so the delegate can only be read after this call.
        getActivity().baseScope().openSubScope(SUBSCOPE_SEARCH_IN_CHAT) { scope ->
            scope.installModules(
                ContactsDataModule(),
                UsersDataModule(),
                CreateAndSearch()
            )
        }.inject(this)
        // With no arguments setChatId is never called; if the bundle lacks CHAT_ID, getLong gives
        // 0.
        arguments?.let { bundle ->
            viewModel.setChatId(bundle.getLong(CHAT_ID))
        }
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // isSearching false hides the tabs and pager and shows tvMessage; true does the reverse.
        // isInvisible keeps their layout space.
        viewModel.observeState(viewLifecycleOwner) {
            val hideResults = it.isSearching.not()
            requireView().findViewById<TabLayout>(R.id.tlCategories).isInvisible = hideResults
            requireView().findViewById<ViewPager2>(R.id.vpResults).isInvisible = hideResults
            requireView().findViewById<TextView>(R.id.tvMessage).isInvisible = it.isSearching
        }
    }

    override fun onBackPressed(): Boolean {
        // The keyboard is hidden before the base class handles back, whatever that returns.
        requireView().findViewById<ViewPager2>(R.id.vpResults).hideKeyboard()
        return super.onBackPressed()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_create_chat_search),
                search = ToolbarState.Standard.Search(
                    focus = true,
                    query = lastQuery,
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = {
                        if (lastQuery != it) {
                            // Forwarded only when the text differs from lastQuery, so two "abc"
                            // callbacks in a row give one Search; lastQuery is updated in both
                            // cases.
                            viewModel.forward(VmAction.Search(it))
                        }
                        lastQuery = it
                    },
                    closedListener = {
                        viewModel.forward(VmAction.SearchClosed)
                    }
                )
            )
        )

        with(requireView().findViewById<ViewPager2>(R.id.vpResults)) {
            adapter = object : FragmentStateAdapter(this@SearchInChatFragment) {

                override fun getItemCount(): Int = TABS_COUNT

                // Positions 0 to 3 map to messages, media, links and files in that order; the
                // throw is reached only if TABS_COUNT grows past 4.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> MessagesSearchResultsFragment.newInstance(SUBSCOPE_SEARCH_IN_CHAT)
                        1 -> MediaSearchResultsFragment.newInstance(SUBSCOPE_SEARCH_IN_CHAT)
                        2 -> LinksSearchResultsFragment.newInstance(SUBSCOPE_SEARCH_IN_CHAT)
                        3 -> FilesSearchResultsFragment.newInstance(SUBSCOPE_SEARCH_IN_CHAT)
                        else -> throw java.lang.RuntimeException()
                    }
                }

            }
        }
        // Tab titles are taken by position from a string array, so the array needs at least
        // TABS_COUNT entries in the same order as createFragment.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tlCategories),
            requireView().findViewById<ViewPager2>(R.id.vpResults)
        ) { tab, position ->
            tab.text =
                requireContext().resources.getStringArray(R.array.mobile_search_in_chat_tabs_names)[position]
        }.attach()
    }

    companion object {
        private const val CHAT_ID = "chat_id"

        /**
         * Must match the branches of createFragment and the length of the tab names array.
         */
        private const val TABS_COUNT = 4

        /**
         * Name of the subscope opened in createViewModel; the same string is passed to every
         * result fragment.
         */
        private const val SUBSCOPE_SEARCH_IN_CHAT = "search_in_chat_scope"

        /**
         * The chat id is stored under CHAT_ID and read back in createViewModel.
         */
        fun newInstance(chatId: Long): SearchInChatFragment =
            SearchInChatFragment().apply {
                Bundle().let { bundle ->
                    bundle.putLong(CHAT_ID, chatId)
                    this.arguments = bundle
                }
            }
    }
}
