/*
 * Shows in a bare TextView one line of text for the scope's Test2ViewModel state: a no-audio
 * message, a loading text, or a plural count of the list's items. Like the list fragment beside
 * it, it reads the scope name from the arguments that newInstance sets.
 */
package com.selvevik.featuretest4.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvevik.featuretest2.presentation.Test2State
import com.selvevik.featuretest2.presentation.Test2ViewModel
import com.selvevik.featuretest4.R
import toothpick.ktp.KTP

/** The text part of the test screen: what the list holds. */
class TestFragment4 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The when is an expression, so it must cover every Test2State; for a list of 3 the size
        // is passed twice, once to pick the plural form and once to fill in the number.
        KTP.openScope(requireArguments().getString(KEY_SCOPE)).getInstance(Test2ViewModel::class.java).observeState(viewLifecycleOwner) {
            (view as TextView).text = when (it) {
                Test2State.Message -> getString(R.string.test2_no_audio)
                Test2State.ShowData -> getString(R.string.test2_loading)
                is Test2State.ShowList -> resources.getQuantityString(R.plurals.test2_audio_count, it.list.size, it.list.size)
            }
        }
    }

    companion object {
        private const val KEY_SCOPE = "scope"

        fun newInstance(scopeName: String) = TestFragment4().apply { arguments = bundleOf(KEY_SCOPE to scopeName) }
    }
}
