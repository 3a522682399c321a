/*
 * Stand-in for the chat service's search, forward, pin and join calls: searches answered from the
 * members, chats and messages that StandInServer holds; forwarding copies messages into another chat,
 * pinning and unpinning add the system messages that the chat then shows, and an invite link adds
 * the caller to its chat.
 */
package com.selvevik.standin

import com.selvevik.network.api.models.ForwardMessagesRequest
import com.selvevik.network.api.models.GroupInviteResult
import com.selvevik.network.api.models.JoinGroupRequest
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageForward
import com.selvevik.network.api.models.MessageReadPinnedRequest
import com.selvevik.network.api.models.MessageRequest
import com.selvevik.network.api.models.MessageSystem
import com.selvevik.network.api.models.MessageSystemPin
import com.selvevik.network.api.models.MessageSystemUnpin
import com.selvevik.network.api.models.MessageUnpinRequest
import com.selvevik.network.api.models.MessagesRequest
import com.selvevik.network.api.models.WorkspaceChannel
import com.selvevik.network.api.models.WorkspaceMember
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The link by which a workspace member joins [chat]. */
internal fun StandInServer.inviteLink(chat: StandInChat) = url("/link/invite/${chat.id}")

internal fun StandInServer.searchRoutes() {
    fun answer(request: RecordedRequest, block: (StandInServer.Account) -> Any?): MockResponse {
        val me = account(request) ?: return MockResponse().setResponseCode(401)
        return when (val body = block(me)) {
            null -> badRequest("UNKNOWN_BAD_REQUEST_ERROR")
            Unit -> MockResponse()
            else -> json(body)
        }
    }
    fun query(request: RecordedRequest) = request.requestUrl!!.queryParameter("query").orEmpty()
    fun chatOf(me: StandInServer.Account, chatId: Long?) = chats[chatId]?.takeIf { me.id in it.participants }
    fun add(chat: StandInChat, make: (Long) -> Message) = synchronized(chat.messages) { chat.messages += make(chat.messages.size + 1L) }
    fun pinOf(chat: StandInChat, messageId: Long, pinId: Long) = chat.messages.any { it.system?.messagePin?.let { pin -> pin.pinId == pinId && pin.messageId == messageId } == true }

    route("GET", "/api/v1/search/members") { request ->
        answer(request) { me ->
            accounts.values.filter { it.workspaceId == me.workspaceId && !it.deactivated }.distinctBy { it.id }
                .filter { listOfNotNull(it.firstName, it.lastName, it.email).any { name -> name.contains(query(request), ignoreCase = true) } }
                .map { WorkspaceMember(it.id, it.firstName, it.lastName, it.email, null, null, it.role, it.deactivated) }
        }
    }
    route("GET", "/api/v1/search/channels") { request ->
        answer(request) { me ->
            val workspace = accounts.values.filter { it.workspaceId == me.workspaceId }.map { it.id }
            chats.values.filter { it.type == "CHANNEL" && it.ownerId in workspace && (it.visible || me.id in it.participants) }
                .filter { it.name.orEmpty().contains(query(request), ignoreCase = true) }
                .map { WorkspaceChannel(it.id, it.name.orEmpty(), it.about, it.visible, it.ownerId, it.participants, inviteLink(it)) }
        }
    }
    route("GET", "/api/v1/search/messages") { request ->
        answer(request) { me ->
            val url = request.requestUrl!!
            val query = query(request)
            val chatId = url.queryParameter("chatId")?.toLong()
            fun String?.matches() = this?.contains(query, ignoreCase = true) == true
            chats.values.filter { me.id in it.participants && (chatId == null || it.id == chatId) }.flatMap { it.messages }.filter { message ->
                when (url.queryParameter("type")) {
                    "TEXT" -> message.system == null && message.message.matches()
                    "MEDIA" -> message.media.orEmpty().any { it.name.matches() }
                    "FILE" -> message.files.orEmpty().any { it.name.matches() }
                    "LINK" -> message.entities.orEmpty().any { it.type == "url" && message.message!!.substring(it.offset, it.offset + it.length).matches() }
                    else -> false
                }
            }
        }
    }
    route("POST", "/api/v1/message/forward") { request ->
        answer(request) { me ->
            val forward = read(request, ForwardMessagesRequest::class.java)
            val from = chatOf(me, forward.fromChatId)
            val to = chatOf(me, forward.toChatId)
            if (from == null || to == null) return@answer null
            from.messages.filter { it.messageId in forward.messageIds }.forEach { source ->
                add(to) {
                    source.copy(
                        chatId = to.id, messageId = it, senderId = me.id, date = System.currentTimeMillis(),
                        forward = MessageForward(source.date, from.id, source.messageId, from.name, source.senderId)
                    )
                }
            }
        }
    }
    route("POST", "/api/v1/message/list") { request ->
        answer(request) { me ->
            val list = read(request, MessagesRequest::class.java)
            chatOf(me, list.chatId)?.messages?.filter { it.messageId in list.messageIds }
        }
    }
    route("POST", "/api/v1/message/pin") { request ->
        answer(request) { me ->
            val pin = read(request, MessageRequest::class.java)
            val chat = chatOf(me, pin.chatId)?.takeIf { chat -> chat.messages.any { it.messageId == pin.messageId } } ?: return@answer null
            val pinId = chats.values.flatMap { it.messages }.mapNotNull { it.system?.messagePin?.pinId }.maxOrNull() ?: 0
            add(chat) { Message(chat.id, it, me.id, System.currentTimeMillis(), system = MessageSystem(messagePin = MessageSystemPin(pin.messageId, pinId + 1, me.id))) }
        }
    }
    route("POST", "/api/v1/message/unpin") { request ->
        answer(request) { me ->
            val unpin = read(request, MessageUnpinRequest::class.java)
            val chat = chatOf(me, unpin.chatId)?.takeIf { pinOf(it, unpin.messageId, unpin.pinId) } ?: return@answer null
            add(chat) { Message(chat.id, it, me.id, System.currentTimeMillis(), system = MessageSystem(messageUnpin = MessageSystemUnpin(unpin.messageId, unpin.pinId, me.id))) }
        }
    }
    route("POST", "/api/v1/message/pin/read") { request ->
        answer(request) { me ->
            val read = read(request, MessageReadPinnedRequest::class.java)
            chatOf(me, read.chatId)?.takeIf { pinOf(it, read.messageId, read.pinId) }?.let { }
        }
    }
    route("POST", "/api/v1/group/join") { request ->
        answer(request) { me ->
            val link = read(request, JoinGroupRequest::class.java).inviteLink
            chats.values.firstOrNull { inviteLink(it) == link }?.let { chat ->
                addToChat(me.id, AuthState.ChatState(chat.id, chat.type, "USER", chat.name, null, chat.createdAt), me.id)
                GroupInviteResult(chat.id, chat.name)
            }
        }
    }
}
