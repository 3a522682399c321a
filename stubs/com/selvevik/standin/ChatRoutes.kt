/*
 * Stand-in for the chat service's chat and message API: the chats (one-to-one, groups, channels)
 * with their members and messages, kept in memory (StandInServer.chats); each member sees the chats
 * they are in and may read and write their messages.
 */
package com.selvevik.standin

import com.selvevik.network.api.models.Chat
import com.selvevik.network.api.models.ChatParticipant
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageEntity
import com.selvevik.network.api.models.SendMessageRequest
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

/**
 * A chat: [type] P2P, GROUP or CHANNEL; [participants] are account ids; [messages] oldest first;
 * [admins] and [muted] (who turned its notifications off) are account ids too.
 */
data class StandInChat(
    val id: Long,
    val type: String,
    val name: String?,
    val participants: List<Long>,
    val createdAt: Long = System.currentTimeMillis(),
    val messages: MutableList<Message> = CopyOnWriteArrayList(),
    val ownerId: Long = participants.first(),
    val about: String? = null,
    val visible: Boolean = true,
    val admins: Set<Long> = emptySet(),
    val muted: Set<Long> = emptySet()
) {
    fun roleOf(accountId: Long) = when (accountId) {
        ownerId -> "OWNER"
        in admins -> "ADMIN"
        else -> "USER"
    }
}

private val link = Regex("https?://\\S+")

internal fun StandInServer.chatRoutes() {
    fun member(id: Long) = accounts.values.firstOrNull { it.id == id }
    fun chatOf(account: StandInServer.Account, chatId: Long?) = chats[chatId]?.takeIf { account.id in it.participants }

    route("GET", "/api/v1/group/list") { request ->
        val account = account(request) ?: return@route MockResponse().setResponseCode(401)
        json(chats.values.filter { account.id in it.participants }.map { chat ->
            val name = if (chat.type == "P2P") {
                chat.participants.firstOrNull { it != account.id }?.let(::member)?.let { "${it.firstName} ${it.lastName}".trim() }
            } else chat.name
            Chat(chat.id, chat.type, name, null, chat.roleOf(account.id), chat.createdAt,
                chat.participants.mapNotNull { id -> member(id)?.let { ChatParticipant(id, it.firstName, it.lastName) } }, chat.about, chat.visible)
        })
    }
    route("GET", "/api/v1/message/history") { request ->
        val account = account(request) ?: return@route MockResponse().setResponseCode(401)
        chatOf(account, request.requestUrl?.queryParameter("chatId")?.toLongOrNull())?.let { json(it.messages) }
            ?: badRequest("UNKNOWN_BAD_REQUEST_ERROR")
    }
    route("POST", "/api/v1/message/send") { request ->
        val account = account(request) ?: return@route MockResponse().setResponseCode(401)
        val send = read(request, SendMessageRequest::class.java)
        val chat = chatOf(account, send.chatId) ?: return@route badRequest("UNKNOWN_BAD_REQUEST_ERROR")
        val entities = link.findAll(send.message).map { MessageEntity("url", it.range.first, it.value.length) }.toList()
        val message = Message(chat.id, chat.messages.size + 1L, account.id, System.currentTimeMillis(), send.message, entities)
        chat.messages += message
        json(message)
    }
}
