/*
 * Drives the country picker. A search action cancels the running load and renders the newly loaded
 * list after mapping each country to a row. A choice is first stored through the repository, and
 * then the router goes back with the same country packed as the result. Both use cases are handed
 * to the base view model along with this class's own actions and states.
 */
package com.selvevik.featureCountrySelect.presentation

import com.selvevik.common.ResultHelper
import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.featureCountrySelect.domain.LoadCountryCodesUseCase
import com.selvevik.featureCountrySelect.domain.SelectCountryCodeUseCase
import com.selvevik.featureCountrySelect.presentation.mapper.CountryCodeUiMapper
import javax.inject.Inject

/**
 * Lists the countries matching the search; the chosen one becomes the selected country and goes
 * back to the screen that opened the picker.
 */
class SelectCountryViewModel @Inject constructor(
    private val loadCountryCodesUseCase: LoadCountryCodesUseCase,
    private val selectCountryCodeUseCase: SelectCountryCodeUseCase,
    private val countryCodeUiMapper: CountryCodeUiMapper
) : BaseViewModel<VmAction, VmState>(loadCountryCodesUseCase, selectCountryCodeUseCase) {

    override fun hold(action: VmAction) {
        when (action) {
            // The last query's list is shown, never one that an earlier query's load brings later.
            is VmAction.LoadCountryCodes -> {
                // Clearing first drops the earlier subscription, so its late result can no longer
                // reach the success callback.
                loadCountryCodesUseCase.clear()
                // Each country is mapped with the injected mapper, so every row has a flag built
                // from its region code.
                loadCountryCodesUseCase.execute(
                    LoadCountryCodesUseCase.Request(action.searchQuery),
                    { updateState(VmState.RenderCountryCodes(it.map(countryCodeUiMapper::convert))) }
                )
            }

            is VmAction.SelectedCountryCode -> {
                // The packed result is built from the action's own four values; the country data
                // that the use case emits is not used.
                val country = ResultHelper.Country(action.countryCode, action.regionCode, action.countryName, action.countryFlag)
                // The router goes back from the success callback, so the screen closes only after
                // the selection has been stored.
                selectCountryCodeUseCase.execute(
                    SelectCountryCodeUseCase.Request(country),
                    { router.backWithResult(ResultCode.ResultOk, ResultHelper.pack(country)) }
                )
            }
        }
    }
}
