/*
 * The channels tab of a search screen lists the channels found, and newInstance ties the tab to
 * the scope that holds the screen's view model.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.channels

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class ChannelsSearchResultsFragment : SearchResultsFragment(SearchKind.CHANNELS) {
    companion object {
        fun newInstance(parentScopeName: String): BaseMvvmFragment = ChannelsSearchResultsFragment().withScope(parentScopeName)
    }
}
