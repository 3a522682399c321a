/*
 * Returns a new CountryCodeData holding the same four field values as its input, so callers get a
 * separate instance rather than the one passed in.
 */
package com.selvevik.featureDataCountry.data.mappers

import com.selvevik.core.mapper.EntityConvertor
import com.selvevik.featureDataCountry.data.model.CountryCodeData

class CountryCodeDataMapper : EntityConvertor<CountryCodeData, CountryCodeData> {
    override fun convert(data: CountryCodeData): CountryCodeData {
        return CountryCodeData(
            data.countryCode, data.regionCode, data.countryName,
            data.countryNationalNumberLength
        )
    }
}
