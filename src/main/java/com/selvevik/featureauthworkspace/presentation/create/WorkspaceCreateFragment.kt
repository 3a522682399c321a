/*
 * Lets the user create a workspace. It opens its own sub-scope under the account scope, embeds the
 * image selector in that same scope and sends the typed title and description to
 * WorkspaceCreateViewModel. The injected view model is only filled by the inject call in
 * createViewModel, so that call must come before the property is read. Errors come back as toasts,
 * and the back press is handed to the view model.
 */
package com.selvevik.featureauthworkspace.presentation.create

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureGallery.GalleryModule
import com.selvevik.featureGallery.presentation.selector.ImageSelectorFragment
import com.selvevik.featureauthworkspace.AuthWorkspaceModule
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * A new workspace: title, description and the avatar picked in this screen's scope. Back asks
 * before leaving.
 */
class WorkspaceCreateFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_workspace_create

    private val viewModel: WorkspaceCreateViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        KTP.openScopes("ACCOUNT_SCOPE")
            .openSubScope(SCOPE, injectViewModelConfig(this, GalleryModule(), AuthWorkspaceModule()))
            .inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(title = getString(R.string.auth_workspace_create_title)))
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is AuthWorkspaceState.Error) showToast(it.res) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        replaceChildFragment(R.id.flImageSelector, ImageSelectorFragment.newInstance(SCOPE, isWorkspace = true))
        requireView().findViewById<Button>(R.id.btnCreateWorkspace).setOnClickListener {
            // Both fields are trimmed, so text made only of spaces is sent as an empty string;
            // nothing is validated here.
            val title = requireView().findViewById<EditText>(R.id.etWorkspaceTitle).text.trim().toString()
            val description = requireView().findViewById<EditText>(R.id.etWorkspaceDescription).text.trim().toString()
            viewModel.forward(AuthWorkspaceAction.UpdateWorkspaceInfo(title, description))
        }
    }

    /**
     * Returning true reports the press as handled; whether the screen closes is left to the view
     * model after CancelWorkspaceCreation.
     */
    override fun onBackPressed(): Boolean {
        viewModel.forward(AuthWorkspaceAction.CancelWorkspaceCreation)
        return true
    }

    companion object {
        /** The scope whose AvatarStore holds the workspace's avatar. */
        const val SCOPE = "workspace_create_view_model_scope"

        fun newInstance() = WorkspaceCreateFragment()
    }
}
