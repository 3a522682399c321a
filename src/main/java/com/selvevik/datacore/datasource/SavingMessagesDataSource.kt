/*
 * Turns server messages into Room rows and saves them all in one transaction. Each message is
 * written with REPLACE and keeps its old internalId when its chat and message ids are already
 * stored. The returned rowid links the message's files and media. Pin and unpin system messages
 * also update the pinned-messages table. At the end the saved rows are read back by internalId, so
 * the caller gets what the database now holds.
 */
package com.selvevik.datacore.datasource

import com.selvevik.db.Db
import com.selvevik.db.entity.attachments.File
import com.selvevik.db.entity.attachments.FileId
import com.selvevik.db.entity.attachments.Media
import com.selvevik.db.entity.attachments.MediaId
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.MessageForward
import com.selvevik.db.entity.message.MessageId
import com.selvevik.db.entity.message.MessageWithAttachments
import com.selvevik.db.entity.message.entities.MessageEntity
import com.selvevik.db.entity.message.system.MessageSystem
import com.selvevik.db.entity.message.system.MessageSystemAdd
import com.selvevik.db.entity.message.system.MessageSystemCall
import com.selvevik.db.entity.message.system.MessageSystemCallStart
import com.selvevik.db.entity.message.system.MessageSystemCreate
import com.selvevik.db.entity.message.system.MessageSystemJoin
import com.selvevik.db.entity.message.system.MessageSystemLeave
import com.selvevik.db.entity.message.system.MessageSystemPin
import com.selvevik.db.entity.message.system.MessageSystemRemove
import com.selvevik.db.entity.message.system.MessageSystemRename
import com.selvevik.db.entity.message.system.MessageSystemUnpin
import com.selvevik.db.entity.pin.PinMessage
import com.selvevik.network.api.models.Message as NetworkMessage
import com.selvevik.network.api.models.MessageSystem as NetworkMessageSystem
import toothpick.InjectConstructor

/** Stores the server's messages of a chat with their files and media. */
@InjectConstructor
class SavingMessagesDataSource(private val db: Db) {

    /**
     * Saves [messages] under the chat's counter [counterUniq]; a message stored before is replaced, its
     * files and media with it. A pin or unpin message pins or unpins its message. Returns the stored rows.
     */
    fun saveMessagesWithAttachments(messages: List<NetworkMessage>, counterUniq: Long): List<MessageWithAttachments> =
        db.runInTransaction<List<MessageWithAttachments>> {
            // A message not stored yet goes in with internalId 0. A stored one passes its own id,
            // so REPLACE overwrites that row and its files and media keep pointing at the same id.
            val internalIds = messages.map { message ->
                val internalId = db.messageDao().insertEntities(
                    message.toDb(counterUniq, db.messageDao().getInternalId(message.chatId, message.messageId) ?: 0)
                )
                // Files and media are stamped with the message's date.
                db.fileDao.insertFilesBaseOnInternalMessageId(message.files.orEmpty().map {
                    File(FileId(message.chatId, message.messageId), internalId, it.name, it.sizeInBytes, message.date, it.mimeType, it.url)
                })
                // Media are numbered by their place in the list: the second media of message 42 in
                // chat 7 gets MediaId(7, 42, 1). All are saved as UPLOADED, because they arrive
                // from the server with their urls.
                db.mediaDao.insertMediaBaseOnInternalMessageId(message.media.orEmpty().mapIndexed { position, it ->
                    Media(
                        MediaId(message.chatId, message.messageId, position.toLong()), internalId, it.name, it.sizeInBytes, message.date,
                        it.mimeType, it.url, it.thumbnailUrl, it.height, it.width, it.durationInSeconds, Media.Status.UPLOADED
                    )
                })
                // A pin without pinId or messageId, or an unpin without pinId, throws here and
                // rolls back the whole batch.
                message.system?.messagePin?.let { db.pinMessageDao().insertEntities(PinMessage(it.pinId!!, message.chatId, it.messageId!!)) }
                message.system?.messageUnpin?.let { db.pinMessageDao().deletePinnedMessageByPinId(it.pinId!!) }
                internalId
            }
            // A single query reads back every saved message with its files and media.
            db.messageDao().getMessagesByInternalIds(internalIds)
        }

    /**
     * position takes the server messageId. peerId, buttonsMarkup and media are always null in this
     * mapping.
     */
    private fun NetworkMessage.toDb(counterUniq: Long, internalId: Long) = Message(
        id = MessageId(chatId, messageId),
        internalCounterId = counterUniq,
        senderId = senderId,
        date = date,
        position = messageId,
        status = Message.Status.SENT,
        type = when {
            // A system message wins over attachments, and files win over media: a message with
            // both files and media is stored as FILE.
            system != null -> Message.Type.SYSTEM
            !files.isNullOrEmpty() -> Message.Type.FILE
            !media.isNullOrEmpty() -> Message.Type.MEDIA
            else -> Message.Type.TEXT
        },
        replyMsgId = replyMsgId,
        peerId = null,
        editDate = editDate,
        deleted = deleted,
        message = message,
        entities = entities?.map { MessageEntity(it.type, it.offset, it.length, it.userId, it.chatId) },
        forward = forward?.run { MessageForward(date, groupId, groupMsgId, groupName, userId) },
        system = system?.toDb(),
        buttonsMarkup = null,
        media = null,
        internalId = internalId
    )

    /**
     * Copies each system part that is present and leaves the absent ones null; messageUnpin is
     * stored under messageSystemUnpin.
     */
    private fun NetworkMessageSystem.toDb() = MessageSystem(
        groupCall = groupCall?.run { MessageSystemCall(callInitiatorId, duration, endCallReason) },
        groupCallStart = groupCallStart?.run { MessageSystemCallStart(callInitiatorId) },
        groupCreate = groupCreate?.run { MessageSystemCreate(name, userId) },
        groupRename = groupRename?.run { MessageSystemRename(name, userId) },
        messagePin = messagePin?.run { MessageSystemPin(messageId, pinId, userId) },
        messageSystemUnpin = messageUnpin?.run { MessageSystemUnpin(messageId, pinId, userId) },
        participantAdd = participantAdd?.run { MessageSystemAdd(userId, users) },
        participantJoin = participantJoin?.run { MessageSystemJoin(userId) },
        participantLeave = participantLeave?.run { MessageSystemLeave(userId) },
        participantRemove = participantRemove?.run { MessageSystemRemove(userId, users) }
    )
}
