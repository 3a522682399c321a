/*
 * Shows one string-resource title both in the activity's toolbar and in its own text view. It has
 * no view model, and the title is read back from its arguments each time it is needed.
 */
package com.selvevik.chat.presentation

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import com.selvevik.chat.R
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.shareui.toolbar.ToolbarState

/**
 * The plain screen of a destination whose feature is not part of the app: it shows the title.
 */
class DestinationFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_destination

    /**
     * requireArguments throws when the fragment was not made through newInstance.
     */
    private val title: String get() = getString(requireArguments().getInt(KEY_TITLE))

    override fun createViewModel(savedInstanceState: Bundle?) = Unit

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(title = title))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvDestinationTitle).text = title
    }

    companion object {
        private const val KEY_TITLE = "title"

        /**
         * The title is stored as a resource id, not as text, so it is resolved again with the
         * current resources whenever the fragment is re-created.
         */
        fun newInstance(title: Int) = DestinationFragment().apply { arguments = bundleOf(KEY_TITLE to title) }
    }
}
