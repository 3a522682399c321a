/*
 * The media tab of a search screen lists the media found in messages, tied by newInstance to the
 * scope of the screen's view model.
 */
package com.selvevik.featureCreateAndSearch.presentation.searchresults.media

import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.presentation.searchresults.SearchResultsFragment

class MediaSearchResultsFragment : SearchResultsFragment(SearchKind.MEDIA) {
    companion object {
        fun newInstance(parentScopeName: String): BaseMvvmFragment = MediaSearchResultsFragment().withScope(parentScopeName)
    }
}
