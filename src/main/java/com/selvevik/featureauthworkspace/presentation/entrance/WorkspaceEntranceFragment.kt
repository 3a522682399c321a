/*
 * Shows the workspace entrance layout under a standard toolbar with no navigation icon and sets
 * the host activity up for a resizable keyboard; it creates no view model of its own.
 */
package com.selvevik.featureauthworkspace.presentation.entrance

import android.os.Bundle
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureauthworkspace.R
import com.selvevik.shareui.toolbar.ToolbarState

class WorkspaceEntranceFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_workspace_entrance

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(navigationIcon = null))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireActivity().setupResizableKeyboard()
    }

    override fun createViewModel(savedInstanceState: Bundle?) = Unit

    companion object {

        /**
         * The factory takes no arguments, so no bundle is attached.
         */
        fun newInstance() = WorkspaceEntranceFragment()
    }
}
