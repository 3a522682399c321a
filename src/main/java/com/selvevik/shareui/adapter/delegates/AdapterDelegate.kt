/*
 * Routes RecyclerView adapter and item-decoration callbacks for one item type to lambdas that are
 * set up per view holder. onCreateViewHolder inflates the binding, wraps it in a ViewHolder and
 * runs the `bind` setup lambda once, which registers the holder's bind, recycle, decorate and
 * offsets blocks. onBindViewHolder hands the holder an item lookup and the current item, and the
 * holder remembers that item for later decoration calls. onViewRecycled runs the recycle block and
 * then drops the lookup, so the lookup is valid only between a bind and the next recycle.
 */
package com.selvevik.shareui.adapter.delegates

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The cast of each item to T is unchecked under erasure, so isForViewType alone decides which
 * items reach this delegate's blocks.
 */
class AdapterDelegate<T : Super, Super : Any, B : ViewBinding> internal constructor(
    private val isForViewType: (Super) -> Boolean,
    private val binding: (inflater: LayoutInflater, parent: ViewGroup) -> B,
    private val bind: ViewHolder<T, B>.() -> Unit,
    val maxRecycledViews: Int = 1000
) {

    fun isFitType(item: Super): Boolean = isForViewType(item)

    /** @see RecyclerView.Adapter.onCreateViewHolder */
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = ViewHolder<T, B>(binding(inflater, parent))
        // The setup lambda runs once per holder, not once per item; per-item work belongs in the
        // block passed to ViewHolder.bind.
        bind(holder)
        return holder
    }

    /** @see RecyclerView.Adapter.onBindViewHolder */
    fun onBindViewHolder(
        getItemByPosition: (position: Int) -> Super?,
        holder: RecyclerView.ViewHolder,
        item: Super
    ) {
        holder as ViewHolder<T, B>
        // The lookup is stored before the bind block runs so that the block can already call
        // getItemByPosition.
        holder._getItemByPosition = getItemByPosition
        holder.bindBlock?.invoke(item as T)
    }

    /** @see RecyclerView.Adapter.onViewRecycled */
    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder<T, B>
        holder.onViewRecycledBlock?.invoke()
        // The lookup is cleared only after the recycle block has run, so that block can still use
        // it.
        holder._getItemByPosition = null
    }

    /** @see [RecyclerView.ItemDecoration.onDraw] & [RecyclerView.ItemDecoration.onDrawOver] */
    fun onDecorate(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder<T, B>
        holder.onDecorateBlock?.invoke()
    }

    /** @see RecyclerView.ItemDecoration.getItemOffsets */
    fun setupDecorationOffsets(holder: RecyclerView.ViewHolder, outRect: Rect) {
        holder as ViewHolder<T, B>
        holder.setupDecorationOffsetsBlock?.invoke(outRect)
    }

    class ViewHolder<T, B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {

        internal var _getItemByPosition: ((position: Int) -> Any?)? = null

        /**
         * Reading this outside the window between a bind and the next recycle throws.
         */
        val getItemByPosition: (position: Int) -> Any?
            get() = _getItemByPosition
                ?: throw RuntimeException("Incorrect VH state!")

        fun getItemIfExist(): T? = bindItem

        /**
         * Recycling does not reset this, so getItemIfExist keeps returning the last bound item.
         */
        private var bindItem: T? = null

        /**
         * The default block records the item even if bind is never called, so decorate and offsets
         * still receive items.
         */
        internal var bindBlock: ((item: T) -> Unit)? = { bindItem = it }

        internal var onDecorateBlock: (() -> Unit)? = null

        fun bind(block: (item: T) -> Unit) {
            // The wrapper keeps recording the item, and a later call to bind replaces the earlier
            // block.
            bindBlock = { bindItem = it; block(it) }
        }

        internal var onViewRecycledBlock: (() -> Unit)? = null

        fun onViewRecycled(block: () -> Unit) {
            onViewRecycledBlock = block
        }

        fun decorate(block: (item: T) -> Unit) {
            // Does nothing until an item has been bound.
            onDecorateBlock = { getItemIfExist()?.let { block(it) } }
        }

        fun offsets(block: (item: T, outRect: Rect) -> Unit) {
            setupDecorationOffsetsBlock = { outRect -> getItemIfExist()?.let { block(it, outRect) } }
        }

        internal var setupDecorationOffsetsBlock: ((outRect: Rect) -> Unit)? = null
    }
}
