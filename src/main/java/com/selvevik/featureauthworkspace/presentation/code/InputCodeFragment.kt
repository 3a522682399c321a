/*
 * Sends the typed code to its view model when the button is tapped, and toasts any error the view
 * model reports. No other state is observed, so whatever follows a successful check is up to the
 * view model.
 */
package com.selvevik.featureauthworkspace.presentation.code

import android.os.Bundle
import android.widget.EditText
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureauthworkspace.AuthWorkspaceModule
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/** The code that was sent to the phone or e-mail. */
class InputCodeFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_input_code

    private val viewModel: InputCodeViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Opens ACCOUNT_SCOPE if it is not already open, and puts under it a sub-scope with the
        // sign-in bindings, from which viewModel is injected.
        KTP.openScopes("ACCOUNT_SCOPE")
            .openSubScope("input_code_view_model_scope", injectViewModelConfig(this, AuthWorkspaceModule()))
            .inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(title = getString(R.string.auth_code_title)))
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is AuthWorkspaceState.Error) showToast(it.res) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<android.view.View>(R.id.btnCheckCode).setOnClickListener {
            // Surrounding whitespace is trimmed before sending, so " 1234 " becomes "1234". An
            // empty field still sends an empty code.
            val code = requireView().findViewById<EditText>(R.id.etCode).text.trim().toString()
            viewModel.forward(AuthWorkspaceAction.CheckCode(code))
        }
    }

    companion object {
        fun newInstance() = InputCodeFragment()
    }
}
