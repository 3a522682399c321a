/*
 * The files tab of a search screen lists the files found in messages, tied by newInstance to the
 * scope of the screen's view model.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.file

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class FilesSearchResultsFragment : SearchResultsFragment(SearchKind.FILES) {
    companion object {
        fun newInstance(parentScopeName: String): BaseMvvmFragment = FilesSearchResultsFragment().withScope(parentScopeName)
    }
}
