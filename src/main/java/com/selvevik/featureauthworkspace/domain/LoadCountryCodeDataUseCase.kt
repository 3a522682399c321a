/*
 * Passes the country repository's stream straight through, so consumers should expect repeated
 * emissions rather than a single value.
 */
package com.selvevik.featureauthworkspace.domain

import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.featureDataCountry.data.RepositoryCountry
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.reactivex.Flowable
import toothpick.InjectConstructor

/** The selected country, again each time the country picker selects another. */
@InjectConstructor
class LoadCountryCodeDataUseCase(
    private val repositoryCountry: RepositoryCountry
) : FlowableUseCase<CountryCodeData, LoadCountryCodeDataUseCase.Request>() {

    /**
     * Carries no data; it only fills the use case's parameter type.
     */
    object Request

    override fun buildUseCase(params: Request): Flowable<CountryCodeData> = repositoryCountry.loadCountryCode()
}
