/*
 * Lets callers replace a delegate list with submitList, diffed by equals.
 */
package com.selvevik.shareui.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/** A list adapter of delegates whose rows change only where the items differ. */
class SimpleListDelegationAdapter<T : Any>(vararg delegates: AdapterDelegate<List<T>>) :
    BaseAdapter<T>(DefaultDiffUtilEquals(), *delegates) {
    /**
     * The new list is shown once the background diff ends.
     */
    fun submitList(list: List<T>) = setItems(list)
}
