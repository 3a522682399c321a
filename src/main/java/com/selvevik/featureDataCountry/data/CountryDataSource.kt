/*
 * Builds CountryCodeData values (calling code, region, English country name, national number
 * length) from libphonenumber's PhoneNumberUtil and the device locale. searchCountryCode filters
 * all regions the library supports by name or code. getCountryCodeByPhone reads the code from an
 * international number and falls back to the device region if anything fails. Country names always
 * use the English locale, whatever the device language is.
 */
package com.selvevik.featureDataCountry.data

import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale
import toothpick.InjectConstructor

@InjectConstructor
class CountryDataSource(
    private val mDeviceUtil: DeviceUtil,
    private val mPhoneNumberUtil: PhoneNumberUtil
) {

    /**
     * A region matches when its English name contains the text, ignoring case, or when its calling
     * code contains it as a substring, so "1" also matches code 61. Empty text matches every
     * region.
     */
    fun searchCountryCode(newText: String): MutableList<CountryCodeData> {
        val countryCodeDataList = mutableListOf<CountryCodeData>()
        getSupportedRegions().forEach {
            val countryCode = getCountryCodeForRegion(it)
            val country = Locale("en", it).displayCountry
            val countryNationalNumberSize = getCountryNationalNumberSize(it)
            if (country.toLowerCase().contains(newText.toLowerCase())
                || newText.isEmpty() || countryCode.toString().contains(newText)
            ) {
                countryCodeDataList.add(
                    CountryCodeData(
                        countryCode.toString(),
                        it,
                        country,
                        countryNationalNumberSize
                    )
                )

            }
        }

        // Sorted by English name; lists of 0 or 1 entries skip the sort.
        if (countryCodeDataList.size > 1) {
            countryCodeDataList.sortBy { it.countryName }
        }
        return countryCodeDataList
    }

    fun getCountryCodeForUserLocale(): Int {
        return getCountryCodeForRegion(getRegionCode())
    }

    fun getRegionCode(): String {
        return mDeviceUtil.getCurrentLocale().country
    }

    /**
     * Length of the library's example national number for the region, e.g. a 10-digit example
     * gives 10; 0 when the library has no example (or the region is unknown).
     */
    fun getCountryNationalNumberSize(regionCode: String): Int {
        val exampleNumber: Phonenumber.PhoneNumber? = mPhoneNumberUtil.getExampleNumber(regionCode)
        return exampleNumber?.getNationalNumber()?.toString()?.length ?: 0
    }

    private fun getCountryCodeForRegion(regionCode: String): Int {
        return mPhoneNumberUtil.getCountryCodeForRegion(regionCode)
    }

    private fun getRegionCodeForCountryCode(countryCode: Int): String {
        return mPhoneNumberUtil.getRegionCodeForCountryCode(countryCode)
    }

    fun getCountryCodeByPhone(phone: String): CountryCodeData {
        return try {
            // With a null default region, only numbers starting with + and a calling code can
            // parse; anything else throws and drops into the catch.
            val phoneNumber = mPhoneNumberUtil.parse(phone, null)
            // Maps the parsed calling code back to a region, which libphonenumber picks as the
            // main region when several share the code.
            val regionCode = phoneNumber.countryCode.let {
                getRegionCodeForCountryCode(it)
            }
            CountryCodeData(
                phoneNumber.countryCode.toString(),
                regionCode,
                Locale("en", regionCode).displayCountry,
                getCountryNationalNumberSize(regionCode)
            )
        } catch (e: Exception) {
            // Any exception in the try, not only a parse failure, returns the device locale's
            // code, region, name and number length.
            CountryCodeData(
                getCountryCodeForUserLocale().toString(),
                getRegionCode(),
                Locale("en", getRegionCode()).displayCountry,
                getCountryNationalNumberSize(getRegionCode())
            )
        }
    }

    private fun getSupportedRegions(): MutableSet<String> {
        return mPhoneNumberUtil.supportedRegions
    }

}
