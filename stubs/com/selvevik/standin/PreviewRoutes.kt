/*
 * Stand-in for the server's calls about one chat and one member (part of the StandInServer): a
 * chat's members and their roles, its notification setting, leaving and deleting it, one-to-one
 * chats, and what workspace admins do to a member (the admin role, deactivation, the link back in
 * by e-mail). Chats and accounts are StandInServer.chats and accounts; members join and leave
 * through addToChat / removeFromChat, which push the events of that.
 */
package com.selvevik.standin

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

private data class AdminChange(val userId: Long, val admin: Boolean)
private data class OwnerChange(val userId: Long)
private data class NotificationChange(val type: String)
private data class EmailInvite(val emails: List<String>)

internal fun StandInServer.previewRoutes() {
    val ok = { json(emptyMap<String, Any>()) }
    /** Answers a signed-in caller; a refused call (null) is a bad request. */
    fun answer(request: RecordedRequest, block: (StandInServer.Account) -> MockResponse?) =
        account(request)?.let { block(it) ?: badRequest("UNKNOWN_BAD_REQUEST_ERROR") } ?: MockResponse().setResponseCode(401)
    fun id(request: RecordedRequest, fromEnd: Int = 0) = request.requestUrl!!.pathSegments.let { it[it.size - 1 - fromEnd] }.toLong()
    /** The chat of the path's id (the one before the last, with [fromEnd] 1), if the caller is in it. */
    fun chatOf(request: RecordedRequest, me: StandInServer.Account, fromEnd: Int = 0) =
        chats[id(request, fromEnd)]?.takeIf { me.id in it.participants }
    fun member(id: Long) = accounts.values.firstOrNull { it.id == id }
    fun change(chat: StandInChat, block: (StandInChat) -> StandInChat) = chats.computeIfPresent(chat.id) { _, it -> block(it) }
    /** The owner manages everyone else in the chat; an admin the members who are not admins. */
    fun StandInChat.manages(me: Long, userId: Long) =
        userId != ownerId && userId in participants && (me == ownerId || me in admins && userId !in admins)

    route("GET", "/api/v1/group/participants/*") { request ->
        answer(request) { me ->
            val query = request.requestUrl!!.queryParameter("query").orEmpty()
            chats[id(request)]?.takeIf { me.id in it.participants || it.type == "CHANNEL" && it.visible }?.let { chat ->
                json(mapOf("type" to chat.type, "role" to chat.roleOf(me.id), "count" to chat.participants.size,
                    "participants" to chat.participants.mapNotNull(::member)
                        .filter { "${it.firstName} ${it.lastName}".contains(query, ignoreCase = true) }
                        .map { mapOf("id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "role" to chat.roleOf(it.id)) }))
            }
        }
    }
    route("DELETE", "/api/v1/group/participants/*") { request ->
        answer(request) { me ->
            chatOf(request, me, 1)?.takeIf { it.manages(me.id, id(request)) }?.let { chat ->
                removeFromChat(id(request), chat.id, me.id)
                change(chat) { it.copy(admins = it.admins - id(request)) }
                ok()
            }
        }
    }
    route("PUT", "/api/v1/group/admins/*") { request ->
        answer(request) { me ->
            val edit = read(request, AdminChange::class.java)
            chatOf(request, me)?.takeIf { it.manages(me.id, edit.userId) }?.let { chat ->
                change(chat) { it.copy(admins = if (edit.admin) it.admins + edit.userId else it.admins - edit.userId) }
                ok()
            }
        }
    }
    route("PUT", "/api/v1/group/owner/*") { request ->
        answer(request) { me ->
            val owner = read(request, OwnerChange::class.java).userId
            chatOf(request, me)?.takeIf { it.manages(me.id, owner) && me.id == it.ownerId }?.let { chat ->
                change(chat) { it.copy(ownerId = owner, admins = it.admins - owner + me.id) }
                ok()
            }
        }
    }
    route("PUT", "/api/v1/group/notification/*") { request ->
        answer(request) { me ->
            val off = read(request, NotificationChange::class.java).type == "OFF"
            chatOf(request, me)?.let { chat ->
                change(chat) { it.copy(muted = if (off) it.muted + me.id else it.muted - me.id) }
                ok()
            }
        }
    }
    // The owner cannot leave, only delete the chat.
    route("POST", "/api/v1/group/leave/*") { request ->
        answer(request) { me ->
            chatOf(request, me)?.takeIf { it.ownerId != me.id }?.let { chat ->
                removeFromChat(me.id, chat.id, me.id)
                change(chat) { it.copy(admins = it.admins - me.id) }
                ok()
            }
        }
    }
    route("DELETE", "/api/v1/group/*") { request ->
        answer(request) { me ->
            chatOf(request, me)?.takeIf { it.ownerId == me.id }?.let { chat ->
                chat.participants.forEach { removeFromChat(it, chat.id, me.id) }
                chats.remove(chat.id)
                ok()
            }
        }
    }
    fun p2pOf(me: Long, userId: Long) = chats.values.firstOrNull { it.type == "P2P" && it.participants.toSet() == setOf(me, userId) }
    route("GET", "/api/v1/group/p2p/*") { request ->
        answer(request) { me -> json(mapOf("groupId" to p2pOf(me.id, id(request))?.id)) }
    }
    route("POST", "/api/v1/group/p2p/*") { request ->
        answer(request) { me ->
            member(id(request))?.takeIf { it.workspaceId == me.workspaceId && it.id != me.id }?.let { other ->
                val chat = p2pOf(me.id, other.id) ?: StandInChat((chats.keys.maxOrNull() ?: 0L) + 1, "P2P", null, listOf(me.id, other.id))
                    .also { chat ->
                        chats[chat.id] = chat
                        listOf(me to other, other to me).forEach { (user, name) ->
                            val title = "${name.firstName} ${name.lastName}".trim()
                            addToChat(user.id, AuthState.ChatState(chat.id, "P2P", chat.roleOf(user.id), title, null, chat.createdAt), me.id)
                        }
                    }
                json(mapOf("groupId" to chat.id))
            }
        }
    }
    /** A workspace admin or owner changes a member of the workspace who is not its owner. */
    fun workspaceAdmin(request: RecordedRequest, change: (StandInServer.Account) -> Unit) = answer(request) { me ->
        val targets = accounts.values.filter { it.id == id(request) && it.workspaceId == me.workspaceId && it.role != "OWNER" }
        if (me.role == "USER" || targets.isEmpty()) null else ok().also { targets.forEach(change) }
    }
    route("POST", "/api/v1/workspace/admins/*") { request -> workspaceAdmin(request) { it.role = "ADMIN" } }
    route("DELETE", "/api/v1/workspace/admins/*") { request -> workspaceAdmin(request) { it.role = "USER" } }
    route("POST", "/api/v1/workspace/deactivate/*") { request -> workspaceAdmin(request) { it.deactivated = true } }
    // The link is not mailed anywhere: the stand-in prints it, as the mail would bring it.
    route("POST", "/api/v1/invite/email") { request ->
        answer(request) { me ->
            read(request, EmailInvite::class.java).emails.takeIf { me.role != "USER" }?.let { emails ->
                emails.forEach { println("Workspace link for $it: ${webPath}/link/invite/${me.workspaceId}") }
                invited += emails
                ok()
            }
        }
    }
}
