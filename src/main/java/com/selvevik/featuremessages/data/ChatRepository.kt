/*
 * Data side of one chat screen. observeChat merges the chat's counter and its messages into
 * ChatData, together with the message authors and the current user id. loadMessages and
 * sendMessage first turn the counter uniq into the server group id, then call the message API and
 * store what it returns through SavingMessagesDataSource. Callers always address a chat by uniq;
 * only the server calls use the group id.
 */
package com.selvevik.featuremessages.data

import com.selvevik.datacore.datasource.SavingMessagesDataSource
import com.selvevik.db.Db
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.counter.CounterWithGroup
import com.selvevik.db.entity.message.MessageWithAttachments
import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.network.api.apis.MessageControllerApi
import com.selvevik.network.api.models.SendMessageRequest
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

/** A chat with its stored messages, the members who wrote them and the current user. */
data class ChatData(
    val chat: CounterWithGroup,
    val messages: List<MessageWithAttachments>,
    val users: Map<Long, User>,
    val currentUserId: Long
)

interface ChatRepository {
    /** The chat whose counter is [uniq]; emits again whenever it or its messages change. */
    fun observeChat(uniq: Long): Flowable<ChatData>

    /** Stores the chat's messages from the server. */
    fun loadMessages(uniq: Long): Single<Unit>

    /**
     * The returned Single succeeds once the server's copy of the message has been stored.
     */
    fun sendMessage(uniq: Long, text: String): Single<Unit>

    fun getCounterByGroupId(groupId: Long): Single<Counter>
}

@InjectConstructor
class ChatRepositoryImpl(
    private val db: Db,
    private val accountsStore: AccountsStore,
    private val messageControllerApi: MessageControllerApi,
    private val savingMessagesDataSource: SavingMessagesDataSource
) : ChatRepository {

    /**
     * combineLatest emits only after both sources have emitted once, and then again each time
     * either of them changes.
     */
    override fun observeChat(uniq: Long): Flowable<ChatData> = Flowable.combineLatest(
        db.counterDao().getCounterWithGroupByUniqFlowable(uniq),
        db.messageDao().getMessagesWithAttachmentsFlowable(uniq)
    ) { chat, messages ->
        val userIds = messages.flatMap { listOfNotNull(it.message.senderId, it.message.forward?.userId) }.distinct()
        // The user ids cover senders and forward origins, with nulls dropped and duplicates
        // removed. Users are read synchronously on each emission, and an id with no stored user is
        // simply missing from the map.
        ChatData(chat, messages, db.userDao().getUsersSingle(userIds).blockingGet().associateBy { it.id }, accountsStore.getCurrentUserId())
    }

    /**
     * The last map drops the save result so the Single yields Unit.
     */
    override fun loadMessages(uniq: Long): Single<Unit> = groupIdOf(uniq)
        .flatMap { messageControllerApi.getHistory(it) }
        .map { savingMessagesDataSource.saveMessagesWithAttachments(it, uniq) }
        .map { }

    /**
     * The server returns the sent message, which is wrapped in a list and saved under the same
     * uniq as history messages.
     */
    override fun sendMessage(uniq: Long, text: String): Single<Unit> = groupIdOf(uniq)
        .flatMap { messageControllerApi.sendMessage(SendMessageRequest(it, text)) }
        .map { savingMessagesDataSource.saveMessagesWithAttachments(listOf(it), uniq) }
        .map { }

    override fun getCounterByGroupId(groupId: Long): Single<Counter> = db.counterDao().getCounterByGroupId(groupId)

    /**
     * Only the first counter emission is used; if the source completes without one, firstOrError
     * fails with NoSuchElementException.
     */
    private fun groupIdOf(uniq: Long) = db.counterDao().getCounterWithGroupByUniqFlowable(uniq).firstOrError().map { it.counter.groupId }
}
