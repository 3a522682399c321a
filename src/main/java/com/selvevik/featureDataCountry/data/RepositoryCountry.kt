/*
 * Contract for country calling codes: lookups by search text, by phone number or for the default
 * come as a Single, and loadCountryCode is a Flowable of the selection.
 */
package com.selvevik.featureDataCountry.data

import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.reactivex.Flowable
import io.reactivex.Single

interface RepositoryCountry {
    fun loadDefaultCountryCode(): Single<CountryCodeData>
    fun loadCountryCodes(textBySearch: String): Single<List<CountryCodeData>>
    fun selectCountryCode(countryData: CountryCodeData): Single<CountryCodeData>
    /**
     * The second overload takes the country as four separate fields instead of a CountryCodeData.
     */
    fun selectCountryCode(countryCode: String, countryName: String, regionCode: String, countryFlag: String): Single<CountryCodeData>
    fun getCountryCodeByPhone(phone: String): Single<CountryCodeData>

    /** The selected country, starting with the device's. */
    fun loadCountryCode(): Flowable<CountryCodeData>
}
