/*
 * Filters the channels cached by the last successful load by case-insensitive substring of the
 * name. It makes no network call, and before any load it returns an empty list.
 */
package com.selvevik.featureworkspacechannels.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspacechannels.data.Repository
import com.selvevik.featureworkspacechannels.data.model.ChannelData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SearchChannelsUseCase(private val repository: Repository) : SingleUseCase<List<ChannelData>, SearchChannelsUseCase.Request>() {
    data class Request(val query: String)

    override fun buildUseCase(params: Request): Single<List<ChannelData>> = repository.searchChannels(params.query)
}
