/*
 * Loads every channel through the repository, which also caches them for later searches; it takes
 * no parameters.
 */
package com.selvevik.featureworkspacechannels.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspacechannels.data.Repository
import com.selvevik.featureworkspacechannels.data.model.ChannelData
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class LoadChannelsUseCase(private val repository: Repository) : SingleUseCase<List<ChannelData>, Unit>() {
    override fun buildUseCase(params: Unit): Single<List<ChannelData>> = repository.loadChannels()
}
