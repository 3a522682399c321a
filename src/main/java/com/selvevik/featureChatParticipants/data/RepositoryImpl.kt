/*
 * Loads a chat's participants from the server, stores the member count and the user's role locally
 * on each load, and maps the reply to data models. A processor holds the current search, and
 * getParticipants switches to a new load whenever search or invalidate pushes a value, so only the
 * latest query's result is emitted. getChat and getParticipant each load the unfiltered list once.
 */
package com.selvevik.featureChatParticipants.data

import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureChatParticipants.data.mappers.ChatDataMapper
import com.selvevik.featureChatParticipants.data.mappers.ParticipantDataMapper
import com.selvevik.featureChatParticipants.data.model.ParticipantsDataModel
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class RepositoryImpl(
    private val accountsStore: AccountsStore,
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource,
    private val chatDataMapper: ChatDataMapper,
    private val participantDataMapper: ParticipantDataMapper
) : Repository {

    /** The search shown now, "" for none. */
    private val queries = BehaviorProcessor.createDefault("")

    override fun getCurrentUserId() = Single.fromCallable { accountsStore.getCurrentUserId() }

    override fun getChat(chatId: Long) = load(chatId, "").map { it.chat }

    /**
     * Searches the unfiltered list, so it finds anyone in the chat; if the user is absent, first
     * fails the Single with NoSuchElementException.
     */
    override fun getParticipant(chatId: Long, userId: Long) = load(chatId, "").map { data -> data.participants.first { it.userId == userId } }

    override fun getParticipants(chatId: Long) = queries.switchMapSingle { load(chatId, it) }

    override fun search(query: String) = queries.onNext(query)

    /**
     * Re-sends the current query, which holds a value from the start because the processor is
     * created with "". Pushing the same text again still reloads, because BehaviorProcessor does
     * not drop repeats.
     */
    override fun invalidate() = queries.onNext(queries.value!!)

    override fun editAdmin(chatId: Long, userId: Long, isAdmin: Boolean) = networkSource.editAdmin(chatId, userId, isAdmin)

    override fun removeUser(chatId: Long, userId: Long) = networkSource.removeUser(chatId, userId)

    override fun transferOwnership(chatId: Long, userId: Long) = networkSource.transferOwnership(chatId, userId)

    /**
     * Both local writes run on the io thread before the mapping; an unknown role name makes
     * valueOf fail the Single.
     */
    private fun load(chatId: Long, query: String): Single<ParticipantsDataModel> = networkSource.getParticipants(chatId, query)
        .subscribeOn(SchedulersProvider.io())
        .doOnSuccess { dataBaseSource.updateParticipantCount(chatId, it.count) }
        .doOnSuccess { dataBaseSource.updateRole(chatId, GroupRole.valueOf(it.role)) }
        .map { ParticipantsDataModel(chatDataMapper.toData(it), it.participants.map(participantDataMapper::toData), query) }
}
