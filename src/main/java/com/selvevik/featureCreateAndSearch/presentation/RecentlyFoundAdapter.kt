/*
 * Builds the adapter for the recently found list from a single delegate for SearchResult items,
 * which reaches the fragment's view model and image displayer whenever a row is tapped or bound.
 */
package com.selvevik.featureCreateAndSearch.presentation

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.featureCreateAndSearch.R
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.SimpleListDelegationAdapter

/** The recently found members and channels with their avatars; a tap opens one again. */
fun createRecentlyFoundAdapter(fragment: CreateAndSearchFragment) = SimpleListDelegationAdapter<DisplayableItem>(
    adapterDelegateLayoutContainer<SearchResult, DisplayableItem>(R.layout.item_recently_found) {
        // The item is read at tap time, so a recycled row opens the result it now shows, and
        // opening it records it again at the front of the list.
        itemView.setOnClickListener { fragment.viewModel.open(item) }
        bind {
            // The avatar has no picture, so the displayer shows the title's initials.
            fragment.imagesDisplayerDelegates.displayTo(item.avatar, findViewById(R.id.ivRecentAvatar))
            findViewById<TextView>(R.id.tvRecentTitle).text = item.title
        }
    }
)
