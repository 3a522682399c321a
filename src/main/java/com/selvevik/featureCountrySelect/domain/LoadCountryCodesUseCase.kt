/*
 * Loads the country codes that match a search text from the country repository, as a single-shot
 * use case.
 */
package com.selvevik.featureCountrySelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureDataCountry.data.RepositoryCountry
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class LoadCountryCodesUseCase(
    private val repositoryCountry: RepositoryCountry
) : SingleUseCase<List<CountryCodeData>, LoadCountryCodesUseCase.Request>() {

    data class Request(val searchQuery: String)

    /**
     * The query reaches the repository unchanged; any matching or filtering is done there.
     */
    override fun buildUseCase(params: Request): Single<List<CountryCodeData>> = repositoryCountry.loadCountryCodes(params.searchQuery)
}
