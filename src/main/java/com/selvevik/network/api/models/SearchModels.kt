/*
 * Bodies for fetching and forwarding messages by id and for joining by invite link.
 */
package com.selvevik.network.api.models

/** The messages [messageIds] of the chat [chatId]. */
data class MessagesRequest(val chatId: Long, val messageIds: List<Long>)

/** Copies the messages [messageIds] of the chat [fromChatId] into the chat [toChatId]. */
data class ForwardMessagesRequest(val fromChatId: Long, val messageIds: List<Long>, val toChatId: Long)

/**
 * inviteLink is the link as shared, for example a WorkspaceChannel.inviteLink.
 */
data class JoinGroupRequest(val inviteLink: String)

/** The chat joined by an invite link. */
data class GroupInviteResult(val groupId: Long, val name: String?)
