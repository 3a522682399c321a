/*
 * Shows a searchable list of country codes and reports the one the user picks. createViewModel
 * builds a Toothpick scope chain, binds the view model into the fragment's ViewModelStore and
 * injects it into this fragment. The toolbar search and list taps reach the view model as actions,
 * and RenderCountryCodes states come back to fill the adapter. The adapter is assigned in
 * initViews, so renderCountryCodes needs initViews to have run before a state is delivered.
 */
package com.selvevik.featureCountrySelect.presentation

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureCountrySelect.R
import com.selvevik.featureCountrySelect.SelectCountryModule
import com.selvevik.featureCountrySelect.presentation.VmAction.LoadCountryCodes
import com.selvevik.featureCountrySelect.presentation.VmAction.SelectedCountryCode
import com.selvevik.featureCountrySelect.presentation.adapters.CountryCodeAdapter
import com.selvevik.featureCountrySelect.presentation.model.CountryCodeUi
import com.selvevik.featureDataCountry.CountryDataModule
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class SelectCountryFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_select_country

    /**
     * Filled when scope.inject(this) runs at the end of createViewModel.
     */
    private val viewModel: SelectCountryViewModel by inject()

    private lateinit var adapter: CountryCodeAdapter

    companion object {
        fun newInstance(): SelectCountryFragment = SelectCountryFragment()
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // openScopes opens ACCOUNT_SCOPE with data_country_scope beneath it, so CountryDataModule
        // goes into data_country_scope and the view model sub-scope inherits its bindings.
        val scope = KTP.openScopes("ACCOUNT_SCOPE", "data_country_scope")
            .installModules(CountryDataModule())
            .openSubScope("select_country_view_model_scope")
        // The view model is taken from the scope and kept in the fragment's ViewModelStore
        ViewModelUtil.installViewModelBinding(
            scope,
            this,
            SelectCountryViewModel::class.java,
            object : ViewModelProvider.Factory {
                // The requested class is resolved from the scope, so the view model's constructor
                // dependencies come from this scope and its parents.
                override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
            }
        )
        // closeOnViewModelCleared makes the scope live as long as the view model rather than the
        // fragment.
        scope.installModules(SelectCountryModule())
            .closeOnViewModelCleared(this)
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                is VmState.RenderCountryCodes -> renderCountryCodes(it.countryCodes)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val rvCountryCode: RecyclerView = requireView().findViewById(R.id.rvCountryCode)
        // A tap copies the four fields of the tapped CountryCodeUi into a SelectedCountryCode
        // action.
        adapter = CountryCodeAdapter(
            itemClick = { viewModel.forward(
                SelectedCountryCode(
                    countryCode = it.countryCode,
                    regionCode = it.regionCode,
                    countryName = it.countryName,
                    countryFlag = it.countryFlag
                )
            ) }
        )

        rvCountryCode.adapter = adapter

        val toolbarTitle = getString(R.string.mobile_authorization_choose_a_country)
        val searchHint = getString(R.string.mobile_authorization_search)

        // Each search text change reloads the list filtered by that text, and closing the search
        // reloads it with no query.
        updateToolbarState(
            ToolbarState.Standard(
                title = toolbarTitle,
                search = ToolbarState.Standard.Search(
                    queryHint = searchHint,
                    textChangedListener = { viewModel.forward(LoadCountryCodes(searchQuery = it)) },
                    closedListener = { viewModel.forward(LoadCountryCodes()) }
                )
            )
        )
        // The first load runs without a query.
        viewModel.forward(LoadCountryCodes())
    }

    /**
     * Replaces the adapter's items; this fails if adapter has not been assigned yet.
     */
    private fun renderCountryCodes(countryCodes: List<CountryCodeUi>) {
        adapter.setItems(countryCodes)
    }
}
