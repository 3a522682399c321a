/*
 * Messages tab of the search results: all of its behaviour comes from SearchResultsFragment, with
 * the kind fixed to SearchKind.MESSAGES.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.messages

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class MessagesSearchResultsFragment : SearchResultsFragment(SearchKind.MESSAGES) {
    companion object {
        /**
         * Builds the fragment and gives it the parent screen's scope name through withScope.
         */
        fun newInstance(parentScopeName: String): BaseMvvmFragment = MessagesSearchResultsFragment().withScope(parentScopeName)
    }
}
