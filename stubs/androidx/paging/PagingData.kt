/*
 * Stand-in for the part of androidx.paging 3 (paging-runtime) that the app calls, which no registry
 * serves (only paging-common 2.1.2 is): a PagingData is one loaded list, and a PagingDataAdapter
 * shows the last one submitted.
 */
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Marks the parts of the paging API that may still change. */
annotation class ExperimentalPagingApi

class PagingData<T : Any> private constructor(internal val items: List<T>) {
    companion object {
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(data)
    }
}

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {

    private val differ = AsyncListDiffer(this, diffCallback)
    /**
     * Starts at 0, so a collector gets 0 before any list is shown; paging 3's loadStateFlow emits
     * CombinedLoadStates, not a count of shown lists.
     */
    private val loads = MutableStateFlow(0)

    /** Emits once each submitted list is shown. */
    val loadStateFlow: Flow<Int> = loads

    /** Shows [pagingData]; the real adapter collects it for as long as [lifecycle] lives. */
    @Suppress("UNUSED_PARAMETER")
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) = differ.submitList(pagingData.items) { loads.value++ }

    /** The items shown now. */
    fun snapshot(): List<T> = differ.currentList

    override fun getItemCount(): Int = differ.currentList.size
}
