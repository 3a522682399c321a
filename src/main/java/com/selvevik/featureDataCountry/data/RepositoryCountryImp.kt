package com.selvevik.featureDataCountry.data

import com.selvevik.featureDataCountry.data.mappers.CountryCodeDataMapper
import com.selvevik.featureDataCountry.data.model.CountryCodeData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class RepositoryCountryImp @Inject constructor(
    private val countryCodeMapper: CountryCodeDataMapper,
    private val countryDataSource: CountryDataSource
) : RepositoryCountry {

    /**
     * Seeded while the repository is built, so the data source runs on the constructing thread.
     * Each new subscriber gets the latest value at once.
     */
    private val countrySubject: BehaviorSubject<CountryCodeData> =
        BehaviorSubject.createDefault(getDefaultCountryCode())

    override fun loadDefaultCountryCode(): Single<CountryCodeData> {
        // fromCallable delays the lookup until subscription and recomputes it on each
        // subscription.
        return Single.fromCallable {
            getDefaultCountryCode()
        }
    }

    private fun getDefaultCountryCode(): CountryCodeData {
        val countryCode = countryDataSource.getCountryCodeForUserLocale().toString()
        val regionCode = countryDataSource.getRegionCode()
        val countryNationalNumberSize = countryDataSource.getCountryNationalNumberSize(regionCode)
        return CountryCodeData(countryCode, regionCode, EMPTY, countryNationalNumberSize)
    }

    override fun loadCountryCodes(textBySearch: String): Single<List<CountryCodeData>> {
        // The search runs when subscribed, and each result goes through the mapper. An exception
        // thrown here reaches the subscriber as an error.
        return Single.create {
            it.onSuccess(countryDataSource.searchCountryCode(textBySearch).map {
                countryCodeMapper.convert(it)
            })
        }
    }

    override fun selectCountryCode(countryData: CountryCodeData): Single<CountryCodeData> {
        // Returns the value unchanged without touching countrySubject, so loadCountryCode
        // subscribers never see it.
        return Single.just(countryData)
    }

    override fun selectCountryCode(
        countryCode: String,
        countryName: String,
        regionCode: String,
        countryFlag: String
    ): Single<CountryCodeData> {
        // The national number length is recomputed from regionCode.
        val countryCodeData = CountryCodeData(
            countryCode,
            regionCode,
            countryName,
            countryDataSource.getCountryNationalNumberSize(regionCode)
        )
        // Pushed before returning, so loadCountryCode observers get the new country even if the
        // returned Single is never subscribed.
        countrySubject.onNext(countryCodeData)
        return Single.just(countryCodeData)
    }

    override fun getCountryCodeByPhone(phone: String): Single<CountryCodeData> {
        return Single.create {
            it.onSuccess(countryDataSource.getCountryCodeByPhone(phone))
        }
    }

    override fun loadCountryCode(): Flowable<CountryCodeData> {
        // LATEST keeps only the newest selection when the downstream is slower than the updates.
        return countrySubject.toFlowable(BackpressureStrategy.LATEST)
    }

    private companion object {
        private const val EMPTY = "EMPTY"
    }
}
