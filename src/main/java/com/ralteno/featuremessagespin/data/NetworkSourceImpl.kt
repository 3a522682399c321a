/*
 * Maps each network call onto the generated API clients by packing its arguments into a request
 * object. Pin, unpin, read and join return the clients' reactive types directly, so nothing is
 * sent until the caller subscribes. getMessages instead runs its call synchronously on the calling
 * thread and returns the response body.
 */
package com.ralteno.featuremessagespin.data

import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.apis.MessageControllerApi
import com.selvevik.network.api.models.JoinGroupRequest
import com.selvevik.network.api.models.MessageReadPinnedRequest
import com.selvevik.network.api.models.MessageRequest
import com.selvevik.network.api.models.MessageUnpinRequest
import com.selvevik.network.api.models.MessagesRequest

import java.io.IOException

import toothpick.InjectConstructor

@InjectConstructor
class NetworkSourceImpl(
    private val messageControllerApi: MessageControllerApi,
    private val groupControllerApi: GroupControllerApi
) : NetworkSource {
    override fun pinMessage(
        chatId: Long,
        messageId: Long
    ) = messageControllerApi.pinMessage(MessageRequest(chatId, messageId))

    override fun unpinMessage(
        chatId: Long,
        messageId: Long,
        pinId: Long
    ) = messageControllerApi.unpinMessage(MessageUnpinRequest(chatId, messageId, pinId))

    override fun readPinnedMessage(
        chatId: Long,
        messageId: Long,
        pinId: Long
    ) = messageControllerApi.readPinnedMessage(
        MessageReadPinnedRequest(
            chatId = chatId,
            messageId = messageId,
            pinId = pinId
        )
    )

    override fun joinGroup(inviteLink: String) =
        groupControllerApi.joinGroup(JoinGroupRequest(inviteLink))

    /**
     * execute() blocks the current thread and throws IOException when the transport fails;
     * Retrofit's body() is null for an unsuccessful response, so callers must handle null.
     */
    @Throws(IOException::class)
    override fun getMessages(chatId: Long, messageIds: List<Long>) =
        messageControllerApi.getMessages(MessagesRequest(chatId, messageIds)).execute().body()
}
