/*
 * Finds or makes a channel's local chat, joining the channel first when needed, and emits its
 * UniqCounterId.
 */
package com.selvevik.featureworkspacechannels.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspacechannels.data.Repository
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class GetChannelChatUseCase(private val repository: Repository) : SingleUseCase<UniqCounterId, GetChannelChatUseCase.Request>() {
    data class Request(val groupId: Long)

    override fun buildUseCase(params: Request): Single<UniqCounterId> = repository.getChannelChat(params.groupId)
}
