/*
 * Wraps the group API calls of the participants screen: listing members with a search, changing
 * admin status, removing a member and handing over ownership.
 */
package com.selvevik.featureChatParticipants.data

import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.models.AdminRequest
import com.selvevik.network.api.models.ChatMembers
import com.selvevik.network.api.models.OwnerRequest
import io.reactivex.Completable
import io.reactivex.Single
import toothpick.InjectConstructor

interface NetworkSource {
    fun getParticipants(chatId: Long, query: String): Single<ChatMembers>
    fun editAdmin(chatId: Long, userId: Long, isAdmin: Boolean): Completable
    fun removeUser(chatId: Long, userId: Long): Completable
    fun transferOwnership(chatId: Long, userId: Long): Completable
}

@InjectConstructor
class NetworkSourceImpl(private val api: GroupControllerApi) : NetworkSource {
    /**
     * An empty query is sent as null, so "" lists every participant while "an" searches.
     */
    override fun getParticipants(chatId: Long, query: String) = api.getParticipants(chatId, query.ifEmpty { null })

    /**
     * The admin change is sent as a request body holding the user id and the flag, while removal
     * passes both ids directly.
     */
    override fun editAdmin(chatId: Long, userId: Long, isAdmin: Boolean) = api.editAdmin(chatId, AdminRequest(userId, isAdmin))

    override fun removeUser(chatId: Long, userId: Long) = api.removeParticipant(chatId, userId)

    override fun transferOwnership(chatId: Long, userId: Long) = api.transferOwnership(chatId, OwnerRequest(userId))
}
