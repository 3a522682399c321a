/*
 * Lists what the main search screen sends: a query, closing the search, starting a new channel,
 * and clearing the recent results.
 */
package com.selvevik.featureCreateAndSearch.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    data class Search(val query: String) : VmAction()
    object SearchClosed : VmAction()
    object OpenFlowNewChannel : VmAction()
    object ClearRecentlyFound : VmAction()
}
