/*
 * The country picker has a single state: the rows to render.
 */
package com.selvevik.featureCountrySelect.presentation

import com.selvevik.core.base.BaseState
import com.selvevik.featureCountrySelect.presentation.model.CountryCodeUi

sealed class VmState : BaseState() {
    data class RenderCountryCodes(val countryCodes: List<CountryCodeUi>) : VmState()
}
