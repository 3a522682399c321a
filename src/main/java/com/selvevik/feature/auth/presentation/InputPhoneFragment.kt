/*
 * Drives the phone-number entry step of sign-in. createViewModel builds a Toothpick scope chain,
 * binds InputPhoneViewModel to this fragment through that chain and injects the fragment's fields.
 * The view model's state stream sets the country code label, and its error stream either marks the
 * phone field or shows a toast. Taps, text edits and the country picker's result all go back to
 * the view model as VmAction values, so the fragment holds no screen state of its own.
 */
package com.selvevik.feature.auth.presentation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvevik.chat.navigation.MainRouter
import com.selvevik.common.ResultHelper
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.feature.auth.R
import com.selvevik.feature.auth.authCommonModule
import com.selvevik.feature.auth.authInputPhoneModule
import com.selvevik.featureDataCountry.CountryDataModule
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.getString
import com.selvevik.shareui.hideKeyboard
import com.selvevik.shareui.toolbar.ToolbarState
import kotlin.text.trim
import kotlinx.android.synthetic.main.fragment_input_phone.*
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class InputPhoneFragment : BaseMvvmFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): InputPhoneFragment = InputPhoneFragment()
    }

    override val resIdLayout: Int = R.layout.fragment_input_phone

    private val viewModel by inject<InputPhoneViewModel>()
    private val deviceUtil by inject<DeviceUtil>()

    /**
     * Stores the screen size in pixels on the injected DeviceUtil so that other code using it can
     * read it; this is skipped if the fragment has no context yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let { context ->
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            deviceUtil.screenWidth = displayMetrics.widthPixels
            deviceUtil.screenHeight = displayMetrics.heightPixels
        }
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Opens ACCOUNT_SCOPE and then common_view_model_scope as its child, so the bindings of
        // both are visible to the scopes below.
        val commonScope = KTP.openScopes("ACCOUNT_SCOPE", "common_view_model_scope")

        // The shared auth and country modules go on the common scope, and this screen's own module
        // goes in a subscope, so the view model can resolve dependencies from every level.
        val inputPhoneScope = commonScope
            .installModules(
                authCommonModule,
                CountryDataModule()
            )
            .openSubScope("auth_input_phone_view_model_scope")
            .installModules(authInputPhoneModule)

        // The factory takes the view model from inputPhoneScope, so its constructor dependencies
        // come from the scope chain built above.
        ViewModelUtil.installViewModelBinding(
            inputPhoneScope, this, InputPhoneViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    inputPhoneScope.getInstance(modelClass)
            }
        )

        // Closes the screen subscope when the view model is cleared, then fills this fragment's
        // inject delegates, viewModel and deviceUtil, from it.
        inputPhoneScope.closeOnViewModelCleared(this).inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is VmState.ShowCountryCode -> renderCountryCode(viewState.countryCode)
            }
        }

        // Phone validation errors are shown on the input field; any other error becomes a toast.
        viewModel.observeErrorState(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is VmState.ShowPhoneError -> etPhoneNumber.setError(getString(viewState.error))
                is VmState.Error -> showError(viewState.res)
            }
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(navigationIcon = null))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        activity.setupResizableKeyboard()

        clickableViews(this@InputPhoneFragment, btnSendPhone, spCodeSelector)

        // Any character enables the send button, including spaces, because trimming happens only
        // in onClick when the code is sent.
        etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnSendPhone.isEnabled = s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Clears the error on each edit, so an old validation message goes away once the user
            // types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                etPhoneNumber.setError(null)
            }
        })

        // Sends LoadCacheData each time the views are set up.
        viewModel.forward(VmAction.LoadCacheData)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSendPhone -> {
                // Hides the keyboard before the phone number is sent.
                view.hideKeyboard()
                val phone = etPhoneNumber.text.trim().toString()
                viewModel.forward(VmAction.SendCode(phone))
            }
            R.id.spCodeSelector -> {
                viewModel.forward(VmAction.OpenScreenSelectCountry)
            }
        }
    }

    /**
     * Takes only a successful result whose request code matches MainRouter.REQUEST_CODE; anything
     * else is ignored. The bundle is decoded by ResultHelper and passed on as the selected
     * country.
     */
    override fun onCiceroneResult(requestCode: Int, resultCode: ResultCode, result: Bundle) {
        if (resultCode == ResultCode.ResultOk && requestCode == MainRouter.REQUEST_CODE) {
            val model = ResultHelper.extract(result)
            viewModel.forward(VmAction.UpdateSelectedCountry(model))
        }
    }

    private fun renderCountryCode(countryCode: String) {
        spCodeSelector.text = countryCode
    }

    private fun showError(res: Int) {
        showToast(res)
    }
}
