/*
 * Stand-in for the server's workspace member and group calls: the members of the caller's
 * workspace (from the accounts the server knows), its channels (a private one only to its
 * participants) with their invite links, and the creation of channels and
 * groups and adding participants to them (kept in StandInServer.chats).
 */
package com.selvevik.standin

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * A chat ([type] CHANNEL, GROUP or P2P) with its participants' ids; [ownerId] (its creator),
 * [about] and [visible] (false: private) say more of a channel.
 */
internal data class NewGroup(
    val type: String, val title: String, val about: String?, val visible: Boolean, val participantIds: List<Long>
)

internal data class NewParticipants(val userIds: List<Long>)

internal fun StandInServer.memberRoutes() {
    route("GET", "/api/v1/workspace/members") { request ->
        signedIn(request) { me ->
            json(accounts.values.filter { it.workspaceId == me.workspaceId }.distinctBy { it.id }.map {
                mapOf(
                    "id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "email" to it.email,
                    "role" to it.role, "deactivated" to it.deactivated, "phone" to it.phone, "jobTitle" to it.jobTitle
                )
            })
        }
    }
    route("GET", "/api/v1/group/channels") { request ->
        signedIn(request) { me ->
            val workspace = accounts.values.filter { it.workspaceId == me.workspaceId }.map { it.id }
            json(chats.values.filter { it.type == "CHANNEL" && it.ownerId in workspace && (it.visible || me.id in it.participants) }.map {
                mapOf(
                    "id" to it.id, "title" to it.name, "about" to it.about, "visible" to it.visible,
                    "ownerId" to it.ownerId, "participants" to it.participants, "inviteLink" to inviteLink(it)
                )
            })
        }
    }
    route("POST", "/api/v1/group/create") { request ->
        signedIn(request) { me ->
            val group = read(request, NewGroup::class.java)
            val id = (chats.keys.maxOrNull() ?: 0L) + 1
            chats[id] = StandInChat(
                id, group.type, group.title, (listOf(me.id) + group.participantIds).distinct(),
                ownerId = me.id, about = group.about, visible = group.visible
            )
            chats[id]!!.participants.forEach {
                addToChat(it, AuthState.ChatState(id, group.type, if (it == me.id) "OWNER" else "USER", group.title, null, chats[id]!!.createdAt), me.id)
            }
            json(mapOf("groupId" to id))
        }
    }
    route("POST", "/api/v1/group/participants/*") { request ->
        signedIn(request) { me ->
            val chat = chats[request.requestUrl!!.pathSegments.last().toLongOrNull()]
            if (chat == null || me.id !in chat.participants) return@signedIn MockResponse().setResponseCode(404)
            read(request, NewParticipants::class.java).userIds.forEach {
                addToChat(it, AuthState.ChatState(chat.id, chat.type, "USER", chat.name, null, chat.createdAt), me.id)
            }
            MockResponse()
        }
    }
}

private fun StandInServer.signedIn(request: RecordedRequest, answer: (StandInServer.Account) -> MockResponse): MockResponse =
    account(request)?.let(answer) ?: MockResponse().setResponseCode(401)
