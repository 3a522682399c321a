/*
 * Workspace list screen, used in two modes chosen by the with_account argument. The mode sets the
 * toolbar title and the hint, and it is sent to the view model in LoadWorkspaces. Each
 * ShowWorkspaces state rebuilds a column of plain buttons, one per workspace, and a tap sends that
 * workspace's id; the create button asks for workspace creation. The argument must be set through
 * newInstance, because requireArguments throws when there are no arguments.
 */
package com.selvevik.featureauthworkspace.presentation.workspaces

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureauthworkspace.AuthWorkspaceModule
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * The sign-in's workspaces where it has an account (the workspace list), or where it has none yet
 * (workspace account creation); one is picked, or a new workspace is made.
 */
class WorkspacesFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_workspaces

    private val viewModel: WorkspacesViewModel by inject()

    /**
     * Read from the arguments on each access; it is false when the key is absent but arguments
     * exist.
     */
    private val withAccount get() = requireArguments().getBoolean(KEY_WITH_ACCOUNT)

    override fun createViewModel(savedInstanceState: Bundle?) {
        KTP.openScopes("ACCOUNT_SCOPE")
            .openSubScope("workspaces_view_model_scope", injectViewModelConfig(this, AuthWorkspaceModule()))
            .inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        val title = if (withAccount) R.string.auth_workspaces_title else R.string.auth_workspace_account_title
        updateToolbarState(ToolbarState.Standard(title = getString(title)))
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            if (state is AuthWorkspaceState.ShowWorkspaces) {
                val list = requireView().findViewById<LinearLayout>(R.id.llWorkspaces)
                // Clearing first keeps repeated states from stacking duplicate buttons.
                list.removeAllViews()
                state.workspaces.forEach { workspace ->
                    list.addView(Button(requireContext()).apply {
                        text = workspace.title
                        // The listener captures this workspace, so each button sends its own id.
                        setOnClickListener { viewModel.forward(AuthWorkspaceAction.SelectWorkspace(workspace.id)) }
                    })
                }
            }
        }
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is AuthWorkspaceState.Error) showToast(it.res) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val hint = if (withAccount) R.string.auth_workspaces_hint else R.string.auth_workspace_account_hint
        requireView().findViewById<TextView>(R.id.tvWorkspacesHint).setText(hint)
        requireView().findViewById<Button>(R.id.btnCreateWorkspace).setOnClickListener {
            viewModel.forward(AuthWorkspaceAction.OpenWorkspaceCreation)
        }
        // The mode is passed unchanged to GetWorkspaceDataUseCase, which decides which workspaces
        // come back.
        viewModel.forward(AuthWorkspaceAction.LoadWorkspaces(withAccount))
    }

    companion object {
        private const val KEY_WITH_ACCOUNT = "with_account"

        /**
         * Stores the mode under KEY_WITH_ACCOUNT, and withAccount reads it back.
         */
        fun newInstance(withAccount: Boolean) = WorkspacesFragment().apply { arguments = bundleOf(KEY_WITH_ACCOUNT to withAccount) }
    }
}
