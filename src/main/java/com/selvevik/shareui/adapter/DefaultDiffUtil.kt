/*
 * Item callbacks for AsyncListDiffer and paging adapters that compare items by class or by equals.
 */
package com.selvevik.shareui.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Items of one class stand in the same place; equal items are unchanged. */
class DefaultDiffUtil<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Two items of one class always match, so an edited item rebinds in place; when two items of
     * one class swap places, the diff sees two changes, not a move.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem::class == newItem::class

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/** Only equal items are the same item, and then unchanged. */
class DefaultDiffUtilEquals<T : Any> : DiffUtil.ItemCallback<T>() {
    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
