/*
 * Shows the parent screen's list in a bare RecyclerView that uses the parent TestFragment2's
 * asyncAdapter, and scrolls to the last item each time the scope's Test2ViewModel publishes a
 * list. The scope name comes from the arguments, so the fragment must be made through newInstance
 * and placed as a child of a TestFragment2.
 */
package com.selvevik.featuretest3.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.featuretest2.presentation.Test2State
import com.selvevik.featuretest2.presentation.Test2ViewModel
import com.selvevik.featuretest2.presentation.TestFragment2
import toothpick.ktp.KTP

/** The list part of the test screen: the audio messages of its parent, kept at the newest one. */
class TestFragment3 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The cast throws ClassCastException when the parent fragment is not a TestFragment2.
            adapter = (requireParentFragment() as TestFragment2).asyncAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; for a list
        // of 5 items lastIndex is 4, the row scrolled to.
        KTP.openScope(requireArguments().getString(KEY_SCOPE)).getInstance(Test2ViewModel::class.java)
            .observeState(viewLifecycleOwner) { if (it is Test2State.ShowList) (view as RecyclerView).scrollToPosition(it.list.lastIndex) }
    }

    companion object {
        private const val KEY_SCOPE = "scope"

        fun newInstance(scopeName: String) = TestFragment3().apply { arguments = bundleOf(KEY_SCOPE to scopeName) }
    }
}
