/*
 * Screen for creating a profile from a first and last name, with a child image selector.
 * createViewModel opens an injection sub-scope and injects this fragment, and initViews passes
 * that same scope name to the selector. Two text watchers keep a pair of flags that decide whether
 * the create button is enabled. The button and the keyboard's Done action both lead to
 * createAccount, which forwards the trimmed names to the view model. Error states from the view
 * model come back as toasts.
 */
package com.selvevik.feature.account.create.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.feature.account.create.AccountCreateModule
import com.selvevik.feature.account.create.R
import com.selvevik.featureGallery.GalleryModule
import com.selvevik.featureGallery.presentation.selector.ImageSelectorFragment
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.hideKeyboard
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.views.input.InputField
import toothpick.ktp.KTP
import toothpick.ktp.delegate.EagerDelegateProvider

class AccountCreateFragment : BaseMvvmFragment(), View.OnClickListener {

  override val resIdLayout: Int = R.layout.fragment_account_create

  /**
   * Set by the text watchers; the create button is enabled only while both flags are true.
   */
  private var nameFilled = false
  private var lastNameFilled = false

  /**
   * Filled by the inject(this) call in createViewModel.
   */
  private val viewModel: AccountCreateViewModel by EagerDelegateProvider(AccountCreateViewModel::class.java)

  override fun createViewModel(savedInstanceState: Bundle?) {
    // Opens the sub-scope under ACCOUNT_SCOPE with the gallery and account-create modules, then
    // injects this fragment; the same scope name is given to ImageSelectorFragment in initViews.
    KTP.openScopes("ACCOUNT_SCOPE")
      .openSubScope("account_create_view_model_scope", injectViewModelConfig(this, GalleryModule(), AccountCreateModule()))
      .inject(this)
  }

  override fun updateToolbar(savedInstanceState: Bundle?) {
    updateToolbarState(ToolbarState.Standard())
  }

  override fun initViews(savedInstanceState: Bundle?) {
    replaceChildFragment(R.id.flImageSelector, ImageSelectorFragment.newInstance("account_create_view_model_scope"))

    baseActivity.setupResizableKeyboard()

    clickableViews(
      this,
      requireView().findViewById<AppCompatImageView>(R.id.ivAvatarPhoto),
      requireView().findViewById<AppCompatTextView>(R.id.tvPhoto),
      requireView().findViewById<AppCompatButton>(R.id.btnCreateProfile),
      requireView().findViewById<AppCompatTextView>(R.id.tvTermOfUse),
    )

    requireView().findViewById<InputField>(R.id.etFirstName).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Any non-empty text counts, even spaces only, because trimming happens only in
        // createAccount.
        nameFilled = s != null && s.isNotEmpty()
        enableCreation()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    requireView().findViewById<InputField>(R.id.etLastName).apply {
      addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          lastNameFilled = s != null && s.isNotEmpty()
          enableCreation()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })

      onFocusChangeListener = baseActivity.focusChangeListener(this@AccountCreateFragment)

      // The Done key creates the account only when the button is enabled, so this path keeps the
      // both-names rule; the keyboard is hidden either way and true marks the action as consumed,
      // while other actions return false so default handling goes on.
      setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          if (requireView().findViewById<AppCompatButton>(R.id.btnCreateProfile).isEnabled) {
            createAccount()
          }
          view?.hideKeyboard()
          true
        } else {
          false
        }
      }
    }
  }


  private fun enableCreation() {
    val button = requireView().findViewById<AppCompatButton>(R.id.btnCreateProfile)
    // Example: first name "Ann" with an empty last name leaves the button disabled.
    button.isEnabled = nameFilled && lastNameFilled
  }

  override fun onClick(v: View) {
    when (v.id) {
      // The avatar and photo views are registered as clickable but have no branch here, so tapping
      // them does nothing in this method.
      R.id.tvTermOfUse -> showToast("Условия обслуживания")
      R.id.btnCreateProfile -> createAccount()
    }
  }

  override fun setupObservable(savedInstanceState: Bundle?) {
    viewModel.observeErrorState(viewLifecycleOwner) {
      // Only error states are shown; any other state from this observer is ignored.
      if (it is VmState.Error) showToast(it.error)
    }
  }

  private fun createAccount() {
    // Names are trimmed before sending, so "  Ann " is sent as "Ann"; a spaces-only name reaches
    // the view model as an empty string.
    val firstName = requireView().findViewById<InputField>(R.id.etFirstName).text.trim()
    val lastName = requireView().findViewById<InputField>(R.id.etLastName).text.trim()
    viewModel.forward(VmAction.UpdateProfile(firstName, lastName))
  }

  private fun ScrollView.scrollToBottom() {
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + lastChild.paddingBottom
    val delta = bottom - (scrollY + height)
    scrollTo(0, delta)
  }

  companion object {
    fun newInstance(): AccountCreateFragment {
      return AccountCreateFragment()
    }
  }
}
