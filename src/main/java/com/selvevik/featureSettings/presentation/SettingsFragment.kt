/*
 * Settings screen fragment. createViewModel opens a scope with SettingsModule and injects the view
 * model. The view is then bound, render states are observed and clicks are wired. initViews
 * registers the fragment as the click listener of every row and asks for LoadData. onClick turns
 * the clicked view into one action, and the view model answers with render states or an error
 * toast.
 */
package com.selvevik.featureSettings.presentation

import android.os.Bundle
import android.view.View
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureSettings.BuildConfig
import com.selvevik.featureSettings.R
import com.selvevik.featureSettings.SettingsModule
import com.selvevik.featureSettings.databinding.FragmentSettingsBinding
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.delegate.inject

/** The current account (avatar, name, workspace), the settings rows, the app's version and logout. */
class SettingsFragment : BaseMvvmFragment(), View.OnClickListener {

    override val resIdLayout: Int = R.layout.fragment_settings

    /**
     * Filled by the inject call in createViewModel; reading it before that fails.
     */
    private val viewModel: SettingsViewModel by inject()
    private lateinit var binding: FragmentSettingsBinding

    /**
     * The sub-scope under the activity's base scope holds SettingsModule, so the singleton
     * Repository lives as long as that scope.
     */
    override fun createViewModel(savedInstanceState: Bundle?) {
        baseActivity.baseScope()
            .openSubScope("settings_view_model_scope") { scope -> scope.installModules(SettingsModule()) }
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSettingsBinding.bind(view)
        // binding is assigned before the base call, so it is already set if that call leads into
        // setupObservable or initViews, which read it.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(title = getString(R.string.destination_settings)))
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Each state updates only its own views, so avatar, account and notification can arrive in
        // any order.
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is VmState.RenderAvatar -> binding.avAccount.setAvatar(state.avatar)
                is VmState.RenderAccount -> {
                    binding.tvAccountName.text = state.account.name
                    binding.tvAccountDescription.text = state.account.description
                }
                is VmState.RenderNotification -> binding.btnNotifications.isChecked = state.enabled
                is VmState.Error -> Unit
            }
        }
        // Errors are shown from this second stream; the state observer above ignores Error.
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is VmState.Error) showToast(it.titleId) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Both the version name and the version code are formatted into one string.
        binding.tvAppVersion.text = getString(R.string.settings_app_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        with(binding) {
            // This fragment is every row's listener, so all clicks meet in onClick.
            clickableViews(
                this@SettingsFragment, btnEdit, btnContacts, btnChatSettings, btnNotifications, btnLanguage, btnAuthMethods,
                btnSecurity, btnAskQuestion, btnCopyProfileLink, btnLogout, llAppVersionBlock
            )
        }
        // Sent after the listeners are set, so rows are clickable while data loads.
        viewModel.forward(VmAction.LoadData)
    }

    override fun onClick(v: View) {
        // Each registered view maps to one action. llAppVersionBlock has no branch of its own and
        // falls to else, which opens release notes.
        viewModel.forward(
            when (v.id) {
                R.id.btnEdit -> VmAction.OpenProfileEdit
                R.id.btnContacts -> VmAction.OpenContacts
                R.id.btnChatSettings -> VmAction.OpenSettingsChatUi
                // Carries the checked state the switch shows when the click is handled.
                R.id.btnNotifications -> VmAction.NotificationToggle(binding.btnNotifications.isChecked)
                R.id.btnLanguage -> VmAction.OpenSettingsLanguage
                R.id.btnAuthMethods -> VmAction.OpenSettingsAuthMethods
                R.id.btnSecurity -> VmAction.OpenSecurity
                R.id.btnAskQuestion -> VmAction.OpenAskQuestion
                R.id.btnCopyProfileLink -> VmAction.CopyProfileLink
                R.id.btnLogout -> VmAction.Logout
                else -> VmAction.OpenReleaseNotes
            }
        )
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
