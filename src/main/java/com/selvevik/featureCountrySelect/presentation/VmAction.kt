/*
 * Lists what the country picker screen asks its view model to do: search, or choose a country.
 */
package com.selvevik.featureCountrySelect.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    /**
     * An empty query is the default when no search text is given.
     */
    data class LoadCountryCodes(val searchQuery: String = "") : VmAction()
    data class SelectedCountryCode(
        val countryCode: String,
        val regionCode: String,
        val countryName: String,
        val countryFlag: String
    ) : VmAction()
}
