/*
 * Holds one picker row's calling code, region code, name and flag text.
 */
package com.selvevik.featureCountrySelect.presentation.model

data class CountryCodeUi(
    val countryCode: String,
    val regionCode: String,
    val countryName: String,
    val countryFlag: String
)
