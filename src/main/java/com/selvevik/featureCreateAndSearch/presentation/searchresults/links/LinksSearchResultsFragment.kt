/*
 * The links tab of a search screen lists the links cut from found messages, tied by newInstance to
 * the scope of the screen's view model.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.links

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class LinksSearchResultsFragment : SearchResultsFragment(SearchKind.LINKS) {
    companion object {
        fun newInstance(parentScopeName: String): BaseMvvmFragment = LinksSearchResultsFragment().withScope(parentScopeName)
    }
}
