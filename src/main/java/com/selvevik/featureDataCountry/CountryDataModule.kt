/*
 * Toothpick module for country data: it binds the code mapper, a PhoneNumberUtil built from the
 * injected Context, and the repository, each shared within the scope.
 */
package com.selvevik.featureDataCountry

import android.content.Context
import com.selvevik.featureDataCountry.data.RepositoryCountry
import com.selvevik.featureDataCountry.data.RepositoryCountryImp
import com.selvevik.featureDataCountry.data.mappers.CountryCodeDataMapper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import javax.inject.Provider
import toothpick.config.Module
import toothpick.ktp.binding.bind

/**
 * Country data over libphonenumber; the selected country lives in the scope's one repository.
 */
class CountryDataModule : Module() {
    init {
        bind<CountryCodeDataMapper>().toInstance(CountryCodeDataMapper())
        // With providesSingleton, PhoneNumberUtilProvider.get runs once and every injection
        // receives that one instance.
        bind<PhoneNumberUtil>().toProvider(PhoneNumberUtilProvider::class).providesSingleton()
        // A singleton, so every injection in the scope reads the same selected country.
        bind<RepositoryCountry>().toClass<RepositoryCountryImp>().singleton()
    }
}

class PhoneNumberUtilProvider @Inject constructor(private val context: Context) : Provider<PhoneNumberUtil> {
    override fun get(): PhoneNumberUtil = PhoneNumberUtil.createInstance(context)
}
