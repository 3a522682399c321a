/*
 * Pairs PagingDataAdapter's paging and diffing with AdapterDelegatesManager, which picks the row
 * type and binds it.
 */
package com.selvevik.shareui.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/** A paged list whose rows are drawn by the delegate that accepts each item. */
class PagingDataDelegationAdapter<T : Any>(vararg delegates: AdapterDelegate<List<T>>) :
    PagingDataAdapter<T, RecyclerView.ViewHolder>(DefaultDiffUtilEquals()) {

    private val manager = AdapterDelegatesManager(*delegates)

    /**
     * snapshot() copies the presented items on each call. The manager asks each delegate whether
     * it accepts the item at position and returns that delegate's view type.
     */
    override fun getItemViewType(position: Int) = manager.getItemViewType(snapshot(), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = manager.onBindViewHolder(snapshot(), position, holder)
}
