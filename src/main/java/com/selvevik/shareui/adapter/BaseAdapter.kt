package com.selvevik.shareui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** A list adapter whose rows are drawn by the delegate that accepts each item; [setItems] diffs off the main thread. */
open class BaseAdapter<T : Any>(diff: DiffUtil.ItemCallback<T>, vararg delegates: AdapterDelegate<List<T>>) :
    AsyncListDifferDelegationAdapter<T>(diff, *delegates)
