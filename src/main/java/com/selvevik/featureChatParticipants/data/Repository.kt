/*
 * Data access for the participants screen: one-shot reads of the current user, the chat and a
 * single participant, a stream of search results driven by search and invalidate, and the member
 * management calls.
 */
package com.selvevik.featureChatParticipants.data

import com.selvevik.featureChatParticipants.data.model.ChatDataModel
import com.selvevik.featureChatParticipants.data.model.ParticipantDataModel
import com.selvevik.featureChatParticipants.data.model.ParticipantsDataModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface Repository {
    fun getCurrentUserId(): Single<Long>
    fun getChat(chatId: Long): Single<ChatDataModel>
    fun getParticipant(chatId: Long, userId: Long): Single<ParticipantDataModel>

    /** The participants found by the search, loaded again on each [search] and [invalidate]. */
    fun getParticipants(chatId: Long): Flowable<ParticipantsDataModel>
    /**
     * In RepositoryImpl this pushes a new query onto the stream, which replaces any load still
     * running.
     */
    fun search(query: String)
    fun invalidate()
    fun editAdmin(chatId: Long, userId: Long, isAdmin: Boolean): Completable
    fun removeUser(chatId: Long, userId: Long): Completable
    fun transferOwnership(chatId: Long, userId: Long): Completable
}
