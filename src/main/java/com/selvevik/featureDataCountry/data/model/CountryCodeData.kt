/*
 * Holds a country's code, region code, name and national number length as immutable values.
 */
package com.selvevik.featureDataCountry.data.model

data class CountryCodeData(
    val countryCode: String,
    val regionCode: String,
    val countryName: String,
    val countryNationalNumberLength: Int,
)
