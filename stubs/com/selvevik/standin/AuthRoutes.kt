/*
 * Stand-in for the chat service's sign-in, workspace, session and pusher calls (part of the
 * StandInServer): sign-in codes, workspaces and their accounts kept in memory, and the pusher
 * stream of each account's events about its own chat membership.
 */
package com.selvevik.standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** Sign-ins, workspaces and pending pusher events of the stand-in server. */
class AuthState {
    data class Workspace(val id: Long, val title: String, val description: String, val image: String, val ownerLogin: String)

    /** A chat as the pusher sends it to a member: type P2P, GROUP or CHANNEL; role USER, ADMIN or OWNER. */
    data class ChatState(val id: Long, val type: String, val role: String, val name: String?, val image: String?, val createdAt: Long)

    val ids = AtomicLong(1000)

    /** The code last sent to each phone or e-mail (the server also prints it, as a text message would bring it). */
    val codes = ConcurrentHashMap<String, String>()

    /** Phone or e-mail by sign-in token. */
    val signIns = ConcurrentHashMap<String, String>()

    /** Phone or e-mail by account token. */
    val logins = ConcurrentHashMap<String, String>()

    val workspaces = ConcurrentHashMap<Long, Workspace>()

    /** Event stream frames not yet sent, by user id. */
    val pushes = ConcurrentHashMap<Long, LinkedBlockingQueue<String>>()
}

internal fun StandInServer.authRoutes() {
    route("POST", "/api/v1/auth/code/phone") { request ->
        val phone = field(request, "phone")
        if (phone.matches(Regex("\\d{8,15}"))) sendCode(phone) else badRequest("PHONE_NUMBER_INVALID")
    }
    route("POST", "/api/v1/auth/code/email") { request ->
        val email = field(request, "email")
        if (email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) sendCode(email) else badRequest("EMAIL_INVALID")
    }
    route("POST", "/api/v1/auth/code/check") { request ->
        val body = read(request, Map::class.java)
        val login = body["login"] as String
        if (auth.codes.remove(login, body["code"] as String)) {
            val token = UUID.randomUUID().toString()
            auth.signIns[token] = login
            json(mapOf("token" to token))
        } else {
            badRequest("CODE_INVALID")
        }
    }
    route("POST", "/api/v1/auth/workspaces") { request ->
        auth.signIns[field(request, "token")]?.let { login ->
            json(auth.workspaces.values.sortedBy { it.id }.mapNotNull { workspace ->
                val account = accountOf(login, workspace.id)
                if (account == null && workspace.ownerLogin != login) null
                else mapOf("id" to workspace.id, "title" to workspace.title, "image" to workspace.image, "accountId" to account?.second?.id)
            })
        } ?: MockResponse().setResponseCode(401)
    }
    route("POST", "/api/v1/auth/account") { request ->
        val body = read(request, Map::class.java)
        val login = auth.signIns[body["token"]] ?: return@route MockResponse().setResponseCode(401)
        val workspace = auth.workspaces[(body["workspaceId"] as Double).toLong()] ?: return@route badRequest("UNKNOWN_BAD_REQUEST_ERROR")
        val (token, account) = accountOf(login, workspace.id) ?: (UUID.randomUUID().toString() to StandInServer.Account(auth.ids.incrementAndGet(), workspace.id))
            .also { (token, account) -> accounts[token] = account; auth.logins[token] = login }
        json(mapOf("id" to account.id, "workspaceId" to workspace.id, "workspaceTitle" to workspace.title, "workspaceImage" to workspace.image,
            "firstName" to account.firstName, "lastName" to account.lastName, "token" to token))
    }
    route("POST", "/api/v1/workspaces") { request ->
        val body = read(request, Map::class.java)
        val login = auth.signIns[body["token"]] ?: return@route MockResponse().setResponseCode(401)
        val title = (body["title"] as String).trim()
        if (title.isEmpty()) return@route badRequest("UNKNOWN_BAD_REQUEST_ERROR")
        val workspace = AuthState.Workspace(auth.ids.incrementAndGet(), title, body["description"] as String, body["avatar"] as String, login)
        auth.workspaces[workspace.id] = workspace
        json(mapOf("id" to workspace.id, "title" to workspace.title, "image" to workspace.image))
    }
    // The session ends: its token is refused from then on; the account stays, under a token that the next sign-in gets.
    route("POST", "/api/v1/session/logout") { request ->
        request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { token ->
            val next = UUID.randomUUID().toString()
            accounts.remove(token)?.let { accounts[next] = it }
            auth.logins.remove(token)?.let { auth.logins[next] = it }
        }
        json(emptyMap<String, Any>())
    }
    // The stream sends what is pending (waiting up to a second for it) and ends; the app opens it again.
    route("GET", "/api/v2/events") { request ->
        account(request)?.let { account ->
            val queue = auth.pushes.getOrPut(account.id) { LinkedBlockingQueue() }
            val frames = listOfNotNull(queue.poll(1, TimeUnit.SECONDS)).toMutableList().apply { queue.drainTo(this) }
            MockResponse().setHeader("Content-Type", "text/event-stream").setBody(frames.joinToString(""))
        } ?: MockResponse().setResponseCode(401)
    }
}

/**
 * Adds the user to the chat and pushes it the event: "join" when the user asked ([requesterId] is
 * the user), "add" otherwise.
 */
fun StandInServer.addToChat(userId: Long, chat: AuthState.ChatState, requesterId: Long) {
    chats.compute(chat.id) { _, known ->
        known?.copy(participants = (known.participants + userId).distinct()) ?: StandInChat(chat.id, chat.type, chat.name, listOf(userId), chat.createdAt)
    }
    val known = chats.getValue(chat.id)
    val groupState = mapOf("id" to chat.id, "type" to chat.type, "role" to chat.role, "name" to chat.name, "image" to chat.image, "createdAt" to chat.createdAt,
        "about" to known.about, "visible" to known.visible, "membersCount" to known.participants.size)
    if (userId == requesterId) push(userId, "groupMeJoin", mapOf("groupState" to groupState, "user" to userId))
    else push(userId, "groupMeAdd", mapOf("groupState" to groupState, "user" to userId, "requester" to requesterId))
}

/** Takes the user out of the chat and pushes it the event: "leave" when the user asked, "remove" otherwise. */
fun StandInServer.removeFromChat(userId: Long, chatId: Long, requesterId: Long) {
    chats.computeIfPresent(chatId) { _, known -> known.copy(participants = known.participants - userId) }
    if (userId == requesterId) push(userId, "groupMeLeave", mapOf("group" to mapOf("id" to chatId), "user" to userId))
    else push(userId, "groupMeRemove", mapOf("group" to mapOf("id" to chatId), "user" to userId, "requester" to requesterId))
}

internal fun StandInServer.push(userId: Long, type: String, data: Any) {
    auth.pushes.getOrPut(userId) { LinkedBlockingQueue() }.add("event: $type\ndata: ${moshi.adapter(Any::class.java).toJson(data)}\n\n")
}

private fun StandInServer.field(request: RecordedRequest, name: String) = read(request, Map::class.java)[name] as String

private fun StandInServer.sendCode(login: String): MockResponse {
    val code = (1..6).map { Random.nextInt(10) }.joinToString("")
    auth.codes[login] = code
    println("Sign-in code for $login: $code")
    return json(emptyMap<String, Any>())
}

/** The login's account in the workspace, with its token. */
private fun StandInServer.accountOf(login: String, workspaceId: Long) =
    accounts.entries.firstOrNull { it.value.workspaceId == workspaceId && auth.logins[it.key] == login }?.let { it.key to it.value }
