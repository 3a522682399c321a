/*
 * Binds the country code mapper in the country picker's scope.
 */
package com.selvevik.featureCountrySelect

import com.selvevik.featureCountrySelect.presentation.mapper.CountryCodeUiMapper
import toothpick.config.Module
import toothpick.ktp.binding.bind

class SelectCountryModule : Module() {
    init {
        // One instance made here serves every injection in this scope.
        bind<CountryCodeUiMapper>().toInstance(CountryCodeUiMapper())
    }
}
