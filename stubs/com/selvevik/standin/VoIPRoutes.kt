/*
 * Stand-in for the server's call API: a member starts a call in one of their chats (StandInServer
 * chats). The server gives the call its configuration (a media server at this server's own
 * address, a channel and a key of its own), keeps it in StandInServer.calls and pushes it to the
 * chat's other members. The call's media go through the SDK stand-in, so nothing connects there.
 */
package com.selvevik.standin

import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/** A call that [initiatorId] started in [chatId], with the configuration that the server gave it. */
data class StandInCall(val chatId: Long, val initiatorId: Long, val config: Map<String, Any>)

internal fun StandInServer.voIPRoutes() {
    route("POST", "/api/v2/voip/call/start") { request ->
        val account = account(request) ?: return@route MockResponse().setResponseCode(401)
        val chat = chats[(read(request, Map::class.java)["chatId"] as Number).toLong()]
        if (chat == null || account.id !in chat.participants) MockResponse().setResponseCode(404)
        else json(mapOf("callConfig" to startCall(account, chat).config))
    }
}

/** Starts a call in [chat] for [initiator] and rings the chat's other members through the pusher. */
fun StandInServer.startCall(initiator: StandInServer.Account, chat: StandInChat): StandInCall {
    val callId = auth.ids.incrementAndGet()
    val config = mapOf(
        "callId" to callId, "groupId" to chat.id, "key" to UUID.randomUUID().toString(), "ipAddress" to server.hostName,
        "rawSocketPort" to server.port, "transportProtocol" to "udp", "addressType" to "ipv4", "channelId" to "call-$callId"
    )
    val ring = config.mapValues { it.value.toString() } + mapOf("initiatorId" to initiator.id.toString(), "chatType" to chat.type)
    (chat.participants - initiator.id).forEach { push(it, "voipCall", ring) }
    return StandInCall(chat.id, initiator.id, config).also { calls[callId] = it }
}
