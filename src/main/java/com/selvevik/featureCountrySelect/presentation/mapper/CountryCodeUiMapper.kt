/*
 * Maps the repository's country data to a picker row, building the flag emoji from the region code
 * instead of taking a flag from the data.
 */
package com.selvevik.featureCountrySelect.presentation.mapper

import com.selvevik.core.mapper.EntityConvertor
import com.selvevik.featureCountrySelect.presentation.model.CountryCodeUi
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import com.selvevik.shareui.utils.EmojiMapper

class CountryCodeUiMapper : EntityConvertor<CountryCodeData, CountryCodeUi> {
    override fun convert(data: CountryCodeData) =
        CountryCodeUi(data.countryCode, data.regionCode, data.countryName, EmojiMapper.toFlagEmoji(data.regionCode))
}
