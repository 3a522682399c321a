/*
 * Moves a Country through a Bundle: pack writes its four strings under fixed keys, and extract
 * reads them back.
 */
package com.selvevik.common

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The country that the country picker hands back (request code 123) to the screen that opened it.
 */
object ResultHelper {
    private const val CODE = "country_code"
    private const val REGION = "region_code"
    private const val NAME = "country_name"
    private const val FLAG = "country_flag"

    data class Country(val countryCode: String, val regionCode: String, val countryName: String, val countryFlag: String)

    fun pack(country: Country): Bundle =
        bundleOf(CODE to country.countryCode, REGION to country.regionCode, NAME to country.countryName, FLAG to country.countryFlag)

    /**
     * A missing key becomes an empty string rather than null, so a partial bundle still gives a
     * Country.
     */
    fun extract(bundle: Bundle) = Country(
        bundle.getString(CODE).orEmpty(), bundle.getString(REGION).orEmpty(),
        bundle.getString(NAME).orEmpty(), bundle.getString(FLAG).orEmpty()
    )
}
