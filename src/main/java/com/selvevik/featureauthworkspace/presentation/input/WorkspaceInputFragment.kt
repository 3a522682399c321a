/*
 * Input screen for the sign-in. Two fields send every edit to WorkspaceInputViewModel, which
 * answers with ShowAuthMethods states that are written back into the fields, their errors, the
 * country code label and the visibility of the pick-from-available button. Because of this round
 * trip, a state often echoes text the user just typed; show() skips that text so the cursor is not
 * reset. The buttons map one to one onto actions, while the phone-only link navigates straight
 * through the router.
 */
package com.selvevik.featureauthworkspace.presentation.input

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.navigation.Router
import com.selvevik.featureDataCountry.CountryDataModule
import com.selvevik.featureauthworkspace.AuthWorkspaceModule
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceState
import com.selvevik.shareui.getString
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * Sign-in by e-mail or by phone (with its country): the code is sent to either. The country data
 * scope is the one the country picker selects in.
 */
class WorkspaceInputFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_workspace_input

    private val viewModel: WorkspaceInputViewModel by inject()
    private val router: Router by inject()

    /**
     * These look the view up on every access, so they only work while the view exists.
     */
    private val etEmail get() = requireView().findViewById<EditText>(R.id.etEmail)
    private val etPhone get() = requireView().findViewById<EditText>(R.id.etPhone)

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Installs CountryDataModule into the country data scope under the account scope, then
        // opens the view model's sub-scope beneath it.
        KTP.openScopes("ACCOUNT_SCOPE", "data_country_scope").installModules(CountryDataModule())
            .openSubScope("workspace_input_view_model_scope", injectViewModelConfig(this, AuthWorkspaceModule()))
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            if (state is AuthWorkspaceState.ShowAuthMethods) {
                show(etEmail, state.email.email)
                // A null exception clears the field error; otherwise its resource is resolved to
                // text.
                etEmail.error = state.email.exception?.let { getString(it) }
                show(etPhone, state.phone.phone)
                etPhone.error = state.phone.exception?.let { getString(it) }
                requireView().findViewById<TextView>(R.id.tvCountryCode).text = state.phone.countryCode
                requireView().findViewById<Button>(R.id.btnSelectFromAvailable).isVisible = state.isAnyWorkspaceAvailable
            }
        }
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is AuthWorkspaceState.Error) showToast(it.res) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        etEmail.doAfterTextChanged { viewModel.forward(AuthWorkspaceAction.UpdateEmail(it.toString())) }
        etPhone.doAfterTextChanged { viewModel.forward(AuthWorkspaceAction.UpdatePhone(it.toString())) }
        // Every id is looked up as a TextView, which also covers the buttons because Button
        // extends TextView.
        mapOf(
            R.id.btnSendEmailCode to AuthWorkspaceAction.SendCodeToEmail,
            R.id.btnSendPhoneCode to AuthWorkspaceAction.SendCodeToPhone,
            R.id.tvCountryCode to AuthWorkspaceAction.ShowCountries,
            R.id.btnSelectFromAvailable to AuthWorkspaceAction.SelectFromAvailable
        ).forEach { (id, action) -> requireView().findViewById<TextView>(id).setOnClickListener { viewModel.forward(action) } }
        // This bypasses the view model and opens the phone-only input directly.
        requireView().findViewById<TextView>(R.id.tvPhoneOnly).setOnClickListener { router.authRouter.openAuthInputPhone() }
    }

    /** Sets the text only when it differs, so that the typing position stays. */
    private fun show(field: EditText, text: String) {
        // Example: typing "a" sends UpdateEmail("a"). The state returns "a", which equals the
        // field, so setText is skipped and no second text-change callback fires.
        if (field.text.toString() != text) field.setText(text)
    }
}
