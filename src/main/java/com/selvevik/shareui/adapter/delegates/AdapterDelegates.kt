package com.selvevik.shareui.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A delegate for the items of type [T]. */
internal inline fun <reified T : Super, Super : Any, B : ViewBinding> adapterDelegate(
    noinline viewBinding: (inflater: LayoutInflater, parent: ViewGroup) -> B,
    noinline viewHolder: AdapterDelegate.ViewHolder<T, B>.() -> Unit
): AdapterDelegate<T, Super, B> = AdapterDelegate({ it is T }, viewBinding, viewHolder)
