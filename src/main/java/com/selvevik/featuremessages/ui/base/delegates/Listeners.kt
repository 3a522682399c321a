/*
 * Small reusable callbacks for bubble delegates: a click listener that wraps a lambda, and a
 * function that releases a holder's bubble views.
 */
package com.selvevik.featuremessages.ui.base.delegates

import android.view.View
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.shareui.adapter.delegates.AdapterDelegate

/** A tap listener that runs [action]. */
internal open class OnClick(private val action: () -> Unit) : View.OnClickListener {
    /**
     * The clicked view is ignored.
     */
    override fun onClick(view: View) = action()
}

/** Lets the bubble of [holder] go of its message when the holder is recycled. */
internal open class ReleaseOnRecycle(private val holder: AdapterDelegate.ViewHolder<*, MessageViewBinding>) : () -> Unit {
    override fun invoke() = holder.binding.release()
}
