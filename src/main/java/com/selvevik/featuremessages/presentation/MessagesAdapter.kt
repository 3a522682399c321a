/*
 * RecyclerView adapter that hands every item, view type and decoration call to a delegate picked
 * by index. The view type is the index of the first delegate whose isFitType accepts the item, so
 * the order of the list sets priority. That same index is then used to create, bind, recycle and
 * decorate the holder, and to size its recycled pool.
 */
package com.selvevik.featuremessages.presentation

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/**
 * Shows each item through the first of [delegates] that takes it; [decoration] lets the delegates
 * shape the rows (stacking) and the gaps between them.
 */
class MessagesAdapter(private val delegates: List<AdapterDelegate<*, DisplayableItem, *>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<DisplayableItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Any new list rebinds every row; there is no diffing.
            field = value
            notifyDataSetChanged()
        }

    val decoration = object : RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Holders with a negative type (no delegate fitted) are skipped. Each of the others
            // draws its own decoration through its delegate.
            parent.children.map(parent::getChildViewHolder).filter { it.itemViewType >= 0 }
                .forEach { delegates[it.itemViewType].onDecorate(it) }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.getChildViewHolder(view)
            // Lets the delegate widen the row's offsets, for example to set the gap between
            // stacked and unstacked bubbles.
            if (holder.itemViewType >= 0) delegates[holder.itemViewType].setupDecorationOffsets(holder, outRect)
        }
    }

    /**
     * Caps the recycled pool of each view type with that delegate's own limit.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = delegates.forEachIndexed { type, delegate ->
        recyclerView.recycledViewPool.setMaxRecycledViews(type, delegate.maxRecycledViews)
    }

    override fun getItemCount() = items.size

    /**
     * Returns -1 when no delegate accepts the item.
     */
    override fun getItemViewType(position: Int) = delegates.indexOfFirst { it.isFitType(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates[holder.itemViewType].onBindViewHolder(items::getOrNull, holder, items[position])

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = delegates[holder.itemViewType].onViewRecycled(holder)
}
