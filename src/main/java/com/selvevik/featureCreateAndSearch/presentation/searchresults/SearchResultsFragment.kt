/*
 * Shows one kind of search result in a tab. The fragment opens the Toothpick scope whose name it
 * was given, takes the SearchHost from that scope, and observes the host's view model for its own
 * kind. The scope must already hold a search view model when the observers are set up, because the
 * host's slot is read then. Subclasses only fix the kind and add a factory that stores the scope
 * name.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.R
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.featureCreateAndSearch.presentation.SearchHost
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/** A result tab of the search screen whose scope is named in the arguments: what its view model found of [kind]. */
abstract class SearchResultsFragment(private val kind: SearchKind) : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_search_results

    /**
     * Filled when createViewModel injects this fragment from the named scope; reading it before
     * then fails.
     */
    private val host: SearchHost by inject()

    private val adapter = BaseAdapter(
        DefaultDiffUtilEquals(),
        adapterDelegateLayoutContainer<SearchResult, SearchResult>(R.layout.item_search_result) {
            // Taps go to whichever view model the host holds, either the main search or the search
            // in a chat.
            itemView.setOnClickListener { host.viewModel.open(item) }
            bind {
                findViewById<TextView>(R.id.tvResultTitle).text = item.title
                // A null subtitle leaves the second line empty.
                findViewById<TextView>(R.id.tvResultSubtitle).text = item.subtitle
            }
        }
    )

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Opens or reuses the scope named by the screen that created the tab; a tab created
        // without withScope fails on the !!.
        KTP.openScope(requireArguments().getString(KEY_SCOPE)!!).inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Observation is tied to the view's lifecycle, so a recreated view starts from the latest
        // results.
        host.viewModel.observeResults(kind, viewLifecycleOwner) {
            adapter.setItems(it)
            // An empty result list shows the no-results text in place of rows.
            requireView().findViewById<View>(R.id.tvNoResults).isVisible = it.isEmpty()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvResults).adapter = adapter
    }

    /**
     * The scope's name is kept in the arguments, so a recreated fragment finds the same scope.
     */
    protected fun withScope(parentScopeName: String) = apply { arguments = bundleOf(KEY_SCOPE to parentScopeName) }

    private companion object {
        const val KEY_SCOPE = "parent_scope"
    }
}
