/*
 * Members tab of the search results: all of its behaviour comes from SearchResultsFragment, with
 * the kind fixed to SearchKind.MEMBERS.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.members

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class MembersSearchResultsFragment : SearchResultsFragment(SearchKind.MEMBERS) {
    companion object {
        /**
         * Builds the fragment and gives it the parent screen's scope name through withScope.
         */
        fun newInstance(parentScopeName: String): BaseMvvmFragment = MembersSearchResultsFragment().withScope(parentScopeName)
    }
}
