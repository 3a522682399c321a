/*
 * Combines local storage and server calls into the pinned-messages operations the feature uses.
 * Unpinning deletes the local row before calling the server, while reading a pin calls the server
 * first and then updates the local counter. Loading a chat's pins reads the pins and their
 * messages from the database, fetches and saves any messages missing locally, then passes the
 * result through PinHoldersMapper, PinnedCounterMapper and PinMessagesFlatMapper.
 * savedPinnedMessages is mutable state held by the instance, and unpinMessageWithUpdating removes
 * entries from it.
 */
package com.ralteno.featuremessagespin.data

import com.ralteno.featuremessagespin.data.mapper.Mapper
import com.ralteno.featuremessagespin.data.model.ChatInfoDataModel
import com.ralteno.featuremessagespin.data.model.LightPinnedMessageDataModel
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.ralteno.featuremessagespin.data.model.UserTypeDataModel
import com.selvevik.datacore.datasource.SavingMessagesDataSource
import com.selvevik.network.api.models.Message

import io.reactivex.Completable
import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(
    val dataBaseSource: DataBaseSource,
    val networkSource: NetworkSource,
    val savingMessagesDataSource: SavingMessagesDataSource,
    val mapper: Mapper,
) : Repository {

    /**
     * A plain mutable list without synchronization; unpinMessageWithUpdating emits this same
     * instance, so holders of it see later changes.
     */
    val savedPinnedMessages = mutableListOf<PinMessageDataModel>()

    override fun pinMessage(
        chatId: Long,
        messageId: Long
    ): Completable = networkSource.pinMessage(
        chatId = chatId,
        messageId = messageId
    )

    /**
     * andThen starts the server unpin only after the local delete completes; if the delete fails,
     * the server is never called.
     */
    override fun unpinMessage(
        chatId: Long,
        messageId: Long,
        pinId: Long
    ): Completable = dataBaseSource.deletePinnedMessageByPinId(pinId)
        .andThen(networkSource.unpinMessage(chatId, messageId, pinId))

    /**
     * Same order as unpinMessage, then emits the shared list with the matching pin removed.
     * Example: the list holds pinIds 5 and 7; pinId 7 emits [5]; pinId 9 emits the list unchanged.
     */
    override fun unpinMessageWithUpdating(
        chatId: Long,
        messageId: Long,
        pinId: Long
    ): Single<List<PinMessageDataModel>> = dataBaseSource.deletePinnedMessageByPinId(pinId)
        .andThen(networkSource.unpinMessage(chatId, messageId, pinId))
        .toSingle {
            // find returns only the first match, so at most one entry is removed per call.
            val model = savedPinnedMessages.find { it.pinId == pinId }

            if (model != null) {
                savedPinnedMessages.remove(model)
            }
            savedPinnedMessages
        }

    /**
     * The local counter update runs only after the server accepts the read; a server error skips
     * it.
     */
    override fun readPinnedMessage(
        chatId: Long,
        messageId: Long,
        pinId: Long
    ) = networkSource.readPinnedMessage(chatId, messageId, pinId)
        .andThen(dataBaseSource.updateCounterAfterReadPinMessage(chatId, pinId))

    override fun getLightPinnedMessageByMessageId(messageId: Long) =
        dataBaseSource.getPinnedMessageByMessageId(messageId)
            .map { mapper.toLightPinnedMessageDataModel(it) }

    /**
     * The comparison runs at subscription, against the current user id as read at that moment.
     */
    override fun getUserTypeById(userId: Long) = Single.create<UserTypeDataModel> { emitter ->
        val type = when (userId) {
            dataBaseSource.getCurrentUserId() -> UserTypeDataModel.CURRENT
            else -> UserTypeDataModel.ANOTHER
        }

        emitter.onSuccess(type)
    }

    override fun getPinMessagesByChatId(chatId: Long): Single<List<PinMessageDataModel>> {
        return dataBaseSource.getPinnedMessageByChatId(chatId)
            .flatMap { pinnedMessages ->
                val pinMessageIds = pinnedMessages.map { it.serverMessageId }
                dataBaseSource
                    .getMessagesByIds(pinMessageIds)
                    .map { messages ->
                        val messageIds = messages.map { message -> message.message.id.messageId }
                        // Pinned messages missing locally are loaded from the server and saved
                        val pinMessageIdsNotContainedInMessages = pinMessageIds - messageIds
                        // Required for saving fetched messages; when it is null, the server fetch
                        // is skipped and only local messages are used.
                        val internalCounterId = dataBaseSource.getInternalCounterId(chatId)
                        // Example: the pins reference messages 1, 2 and 3 and the database holds 1
                        // and 3, so only [2] is requested from the server, saved, and appended.
                        if (pinMessageIdsNotContainedInMessages.isNotEmpty() && internalCounterId != null) {
                            // A blocking call inside map; a thrown IOException reaches subscribers
                            // as onError of this Single.
                            val networkMessages: List<Message>? =
                                networkSource.getMessages(chatId, pinMessageIdsNotContainedInMessages)
                            // A null body leaves the result as the local messages only.
                            if (networkMessages != null) {
                                val messagesWithAttachments =
                                    savingMessagesDataSource
                                        .saveMessagesWithAttachments(networkMessages, internalCounterId)
                                messages + messagesWithAttachments
                            } else {
                                messages
                            }
                        } else {
                            messages
                        }
                    }
                    .map(PinHoldersMapper(this, pinnedMessages))
            }
            .flatMap { pinned ->
                dataBaseSource.getCounterByChatId(chatId)
                    .map(PinnedCounterMapper(pinned))
            }
            .flatMap(PinMessagesFlatMapper(this))
    }

    /**
     * Loads the chat's counter first, then hands it to JoinChatByChatIdFlatMapper along with this
     * repository and chatId.
     */
    override fun joinChatByChatId(chatId: Long) = dataBaseSource.getCounterByChatId(chatId)
        .flatMap(JoinChatByChatIdFlatMapper(this, chatId))
}
