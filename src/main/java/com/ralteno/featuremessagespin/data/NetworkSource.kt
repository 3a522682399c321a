/*
 * Declares the server calls for pinned messages: pin, unpin and mark-read as Completables, joining
 * through an invite link as a Single, and a blocking message fetch that can throw IOException or
 * return null.
 */
package com.ralteno.featuremessagespin.data

import com.selvevik.network.api.models.GroupInviteResult
import com.selvevik.network.api.models.Message

import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException

interface NetworkSource {
    fun pinMessage(chatId: Long, messageId: Long): Completable
    fun unpinMessage(chatId: Long, messageId: Long, pinId: Long): Completable
    fun readPinnedMessage(chatId: Long, messageId: Long, pinId: Long): Completable
    fun joinGroup(inviteLink: String): Single<GroupInviteResult>

    @Throws(IOException::class)
    fun getMessages(chatId: Long, messageIds: List<Long>): List<Message>?

}
