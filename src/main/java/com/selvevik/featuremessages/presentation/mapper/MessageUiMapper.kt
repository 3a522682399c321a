/*
 * Converts a ChatData snapshot (the chat, message rows with media and files, users, and the
 * current user) into the rows of the chat list. A system message becomes a resource string chosen
 * by its first non-null event. Every other message becomes a MessageContent that goes through
 * mapMessage. That content is filled from the sender's user record, the status, text entities,
 * forward, reply and attachments. Replies are looked up among all rows, deleted ones included, so
 * a reply to a deleted message can still be typed as deleted.
 */
package com.selvevik.featuremessages.presentation.mapper

import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.MessageWithAttachments
import com.selvevik.db.entity.message.entities.MessageEntity
import com.selvevik.db.entity.message.system.MessageSystem
import com.selvevik.db.entity.user.User
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.data.ChatData
import com.selvevik.featuremessages.data.model.ReplyDataModel
import com.selvevik.featuremessages.data.model.message.MessageIdDataModel
import com.selvevik.featuremessages.data.model.message.SystemMessageDataModel
import com.selvevik.featuremessages.ui.base.mappers.mapMessage
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.component.file.FileUIModel
import com.selvevik.featuremessages.ui.component.forward.ForwardUIModel
import com.selvevik.featuremessages.ui.component.link.LinkUIModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusUIModel
import com.selvevik.featuremessages.ui.component.reply.mapReply
import com.selvevik.featuremessages.ui.component.system.mapSystemMessage
import com.selvevik.featuremessages.ui.component.text.TextUIModel
import com.selvevik.featuremessages.ui.component.username.mapUserName
import com.selvevik.shareui.ContextString
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage
import com.selvevik.shareui.image.displayer.delegates.UserImage

/** The rows of the chat's message list, in the order the messages were sent; deleted ones are left out. */
fun mapMessages(data: ChatData): List<MessageUIModel> {
    val isP2P = data.chat.counter.type == Group.Type.P2P
    // Built from every row, deleted ones too, keyed by server message id. When an id repeats, the
    // last row wins.
    val byServerId = data.messages.associateBy { it.message.id.messageId }
    return data.messages.filterNot { it.message.deleted }.map { row ->
        val message = row.message
        // A system message returns early and skips all content mapping.
        message.system?.let { return@map mapSystemMessage(systemMessage(message, it)) }
        // Null when the sender isn't in users; the name and avatar then use their fallbacks, such
        // as "?" for initials.
        val sender = data.users[message.senderId]
        // Album order follows positionInMessage, and items with no id sort first. The thumbnail is
        // shown when present, and the full url is kept for opening.
        val media = row.media.sortedBy { it.id?.positionInMessage }.map {
            MediaUIModel(MessageMediaImage(it.thumbnailUrl ?: it.url, it.width, it.height), it.url, it.durationInSeconds)
        }
        // Empty text counts as no text.
        val text = message.message?.takeIf { it.isNotEmpty() }
        mapMessage(
            MessageContent(
                id = MessageUIModel.MessageId(message.id.chatId, message.id.messageId),
                internalCounterId = message.internalCounterId,
                internalId = message.internalId,
                position = message.position,
                dateInMillis = message.date,
                isMy = message.senderId == data.currentUserId,
                senderId = message.senderId,
                senderUserName = mapUserName(message.senderId, sender?.firstName, sender?.lastName, isP2P),
                avatar = UserImage(message.senderId, sender?.photo, initials(sender)),
                isP2PChat = isP2P,
                status = MessageStatusUIModel(message.editDate != null, status(message.status), message.editDate),
                text = if (text != null || (row.files.isEmpty() && media.isEmpty())) {
                    TextUIModel(text.orEmpty(), message.entities.orEmpty().mapNotNull(::entity))
                } else null,
                link = message.entities?.firstOrNull { it.type == "url" }?.let { LinkUIModel(text!!.substring(it.offset, it.offset + it.length)) },
                forward = message.forward?.let {
                    // Prefers the group name, then the user's full name, then an empty string when
                    // the user is unknown.
                    ForwardUIModel(it.groupName ?: data.users[it.userId]?.let(::fullName).orEmpty(), it.userId, it.groupId)
                },
                reply = message.replyMsgId?.let(byServerId::get)?.let { mapReply(reply(it, data.users), isP2P) },
                file = row.files.firstOrNull()?.let { FileUIModel(it.name, it.sizeInBytes, it.url) },
                image = media.singleOrNull()?.takeIf { it.durationInSeconds == null },
                video = media.singleOrNull()?.takeIf { it.durationInSeconds != null },
                media = media.takeIf { it.size > 1 }
            )
        )
    }
}

/**
 * Missing parts are dropped, so a user with only a first name gets no trailing space.
 */
private fun fullName(user: User) = listOfNotNull(user.firstName, user.lastName).joinToString(" ")

/**
 * Takes the first letter of each present name, so "A" and "B" give "AB". An unknown user gives
 * "?", while a known user with no names gives an empty string.
 */
private fun initials(user: User?) = user?.let { listOfNotNull(it.firstName, it.lastName).mapNotNull { name -> name.firstOrNull() }.joinToString("") } ?: "?"

/**
 * A null status counts as sent.
 */
private fun status(status: Message.Status?) = when (status) {
    Message.Status.SENDING -> MessageStatusUIModel.Status.SENDING
    Message.Status.READ -> MessageStatusUIModel.Status.READ
    Message.Status.ERROR -> MessageStatusUIModel.Status.ERROR
    Message.Status.SENT, null -> MessageStatusUIModel.Status.SENT
}

/**
 * Turns offset and length into a start and end, so offset 4 with length 3 gives 4 to 7. A mention
 * without userId, a chat without chatId, or an unknown type returns null and is dropped.
 */
private fun entity(entity: MessageEntity): TextUIModel.Entity? {
    val end = entity.offset + entity.length
    return when (entity.type) {
        "mention" -> entity.userId?.let { TextUIModel.Entity.Mention(entity.offset, end, it) }
        "chat" -> entity.chatId?.let { TextUIModel.Entity.Chat(entity.offset, end, it) }
        "all" -> TextUIModel.Entity.All(entity.offset, end)
        "url" -> TextUIModel.Entity.Link(entity.offset, end)
        "email" -> TextUIModel.Entity.Email(entity.offset, end)
        "phone" -> TextUIModel.Entity.Phone(entity.offset, end)
        else -> null
    }
}

private fun reply(row: MessageWithAttachments, users: Map<Long, User>): ReplyDataModel {
    val message = row.message
    // The preview uses the media item with the lowest position, and a missing id counts as 0.
    val media = row.media.minByOrNull { it.id?.positionInMessage ?: 0 }
    return ReplyDataModel(
        senderId = message.senderId,
        name = users[message.senderId]?.firstName,
        surname = users[message.senderId]?.lastName,
        type = when {
            message.deleted -> ReplyDataModel.Type.DELETED
            media?.durationInSeconds != null -> ReplyDataModel.Type.VIDEO
            media != null -> ReplyDataModel.Type.IMAGE
            row.files.isNotEmpty() -> ReplyDataModel.Type.FILE
            else -> ReplyDataModel.Type.OTHER
        },
        replyImage = media?.let { it.thumbnailUrl ?: it.url },
        internalId = message.internalId,
        text = message.message?.takeIf { it.isNotEmpty() },
        fileName = row.files.firstOrNull()?.name
    )
}

private fun systemMessage(message: Message, system: MessageSystem): SystemMessageDataModel {
    val (type, text) = with(system) {
        // The first non-null event field in this order decides the type; either groupCallStart or
        // groupCall gives CALL_START.
        when {
            groupCallStart != null || groupCall != null -> SystemMessageDataModel.Type.CALL_START to R.string.mobile_chat_system_call_start
            groupCreate != null -> SystemMessageDataModel.Type.CHAT_CREATE to R.string.mobile_chat_system_chat_create
            groupRename != null -> SystemMessageDataModel.Type.CHAT_RENAME to R.string.mobile_chat_system_chat_rename
            messagePin != null -> SystemMessageDataModel.Type.MESSAGE_PIN to R.string.mobile_chat_system_message_pin
            messageSystemUnpin != null -> SystemMessageDataModel.Type.MESSAGE_UNPIN to R.string.mobile_chat_system_message_unpin
            participantAdd != null -> SystemMessageDataModel.Type.PARTICIPANT_ADD to R.string.mobile_chat_system_participant_add
            participantJoin != null -> SystemMessageDataModel.Type.PARTICIPANT_JOIN to R.string.mobile_chat_system_participant_join
            participantLeave != null -> SystemMessageDataModel.Type.PARTICIPANT_LEAVE to R.string.mobile_chat_system_participant_leave
            participantRemove != null -> SystemMessageDataModel.Type.PARTICIPANT_REMOVE to R.string.mobile_chat_system_participant_remove
            else -> SystemMessageDataModel.Type.UNKNOWN to R.string.mobile_chat_message_unknown_type
        }
    }
    // Carries only the resource string and type, not the event's details, together with the
    // message's ids, position and date.
    return SystemMessageDataModel(
        MessageIdDataModel(message.id.chatId, message.id.messageId), message.internalCounterId, message.internalId,
        message.position, message.date, ContextString(text), type
    )
}
