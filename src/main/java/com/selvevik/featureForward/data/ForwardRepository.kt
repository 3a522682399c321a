/*
 * Data side of forwarding: the chat list is read once from the local counters table, and
 * forwarding posts the held ids to the server, then looks up the target chat's stored counter.
 */
package com.selvevik.featureForward.data

import com.selvevik.db.Db
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.network.api.apis.MessageControllerApi
import com.selvevik.network.api.models.ForwardMessagesRequest
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import toothpick.InjectConstructor

/** The messages [messageIds] (their numbers in the chat) of the chat [fromChatId]. */
data class ForwardedMessages(val fromChatId: Long, val messageIds: List<Long>)

interface ForwardRepository {
    /** The user's chats, the newest first. */
    fun loadChats(): Single<List<CounterWithGroup>>

    /** Forwards the messages to the chat [chatId]; gives that chat. */
    fun forward(chatId: Long): Single<UniqCounterId>
}

@InjectConstructor
class ForwardRepositoryImpl(
    private val db: Db,
    private val messageControllerApi: MessageControllerApi,
    private val messages: ForwardedMessages
) : ForwardRepository {

    /**
     * firstOrError takes one emission of the table stream, so later changes never reach this list;
     * a stream that completes without emitting fails the Single.
     */
    override fun loadChats(): Single<List<CounterWithGroup>> = db.counterDao().getCountersWithGroupFlowable().firstOrError()

    /**
     * The local counter is read only after the server call completes; its uniq key becomes the
     * UniqCounterId that the view model opens.
     */
    override fun forward(chatId: Long): Single<UniqCounterId> =
        messageControllerApi.forwardMessages(ForwardMessagesRequest(messages.fromChatId, messages.messageIds, chatId))
            .andThen(db.counterDao().getCounterByGroupId(chatId))
            .map { UniqCounterId(it.uniq) }
}
