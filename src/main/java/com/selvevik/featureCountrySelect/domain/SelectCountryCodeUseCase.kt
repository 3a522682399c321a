/*
 * Records the country the user picked through the country repository and emits the country data
 * the repository returns.
 */
package com.selvevik.featureCountrySelect.domain

import com.selvevik.common.ResultHelper
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureDataCountry.data.RepositoryCountry
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.reactivex.Single
import toothpick.InjectConstructor

/** Makes the country the selected one of the scope's country data. */
@InjectConstructor
class SelectCountryCodeUseCase(
    private val repositoryCountry: RepositoryCountry
) : SingleUseCase<CountryCodeData, SelectCountryCodeUseCase.Request>() {

    data class Request(val country: ResultHelper.Country)

    /**
     * with(params.country) lets the four fields be read by name and passed in the order the
     * repository takes them.
     */
    override fun buildUseCase(params: Request): Single<CountryCodeData> = with(params.country) {
        /**
         * The repository's Single is returned unchanged, so its result or error is what the
         * caller's callbacks receive.
         */
        repositoryCountry.selectCountryCode(countryCode, countryName, regionCode, countryFlag)
    }
}
