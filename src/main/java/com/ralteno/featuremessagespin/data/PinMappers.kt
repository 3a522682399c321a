/*
 * Turns database pins, messages, counters and users into the feature's models through RxJava
 * Function steps whose input and output types chain. PinHoldersMapper pairs pins with messages,
 * and PinnedCounterMapper adds the counter's last read pin. PinMessagesFlatMapper then loads the
 * senders, builds the list items and stores them in the repository's savedPinnedMessages.
 * JoinChatByChatIdFlatMapper joins a chat over the network.
 */
package com.ralteno.featuremessagespin.data

import com.ralteno.featuremessagespin.data.model.ChatInfoDataModel
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.message.MessageWithAttachments
import com.selvevik.db.entity.pin.PinMessage
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** A pin with its message; [isMy] when the current user wrote it. */
data class PinHolder(val pin: PinMessage, val message: MessageWithAttachments, val isMy: Boolean)

/** The pins of a chat with the last one the user has read. */
data class PinnedInChat(val holders: List<PinHolder>, val lastReadPinId: Long?)

/** Pairs each pin of [pinned], the latest first, with its message (a message number is unique only in its chat). */
class PinHoldersMapper(private val repo: RepositoryImpl, private val pinned: List<PinMessage>) :
    Function<List<MessageWithAttachments>, List<PinHolder>> {
    /**
     * Pins with no matching message in messages are dropped, so the result can be shorter than
     * pinned. With pins 3 and 8 the result starts with pin 8.
     */
    override fun apply(messages: List<MessageWithAttachments>): List<PinHolder> {
        // Read once per call, so every holder is compared with the same user id.
        val currentUserId = repo.dataBaseSource.getCurrentUserId()
        return pinned.sortedByDescending { it.pinId }.mapNotNull { pin ->
            messages.firstOrNull { it.message.id.chatId == pin.chatId && it.message.id.messageId == pin.serverMessageId }
                ?.let { PinHolder(pin, it, it.message.senderId == currentUserId) }
        }
    }
}

/**
 * Passes the holders through unchanged and only adds lastReadPinId from the counter it is applied
 * to.
 */
class PinnedCounterMapper(private val pinned: List<PinHolder>) : Function<Counter, PinnedInChat> {
    override fun apply(counter: Counter) = PinnedInChat(pinned, counter.lastReadPinId)
}

/** Maps the pins with their senders and keeps them as the repository's last listed pins. */
class PinMessagesFlatMapper(private val repo: RepositoryImpl) : Function<PinnedInChat, SingleSource<List<PinMessageDataModel>>> {
    /**
     * All senders are fetched in one lookup with distinct ids. A sender missing from the result
     * gives a null user, and so an empty name.
     */
    override fun apply(pinned: PinnedInChat): SingleSource<List<PinMessageDataModel>> =
        repo.dataBaseSource.getUsersByIds(pinned.holders.map { it.message.message.senderId }.distinct())
            .map { users ->
                pinned.holders.map { holder ->
                    repo.mapper.toPinMessageDataModel(holder, users.firstOrNull { it.id == holder.message.message.senderId }, pinned.lastReadPinId)
                }
            }
            .doOnSuccess {
                // Clearing first leaves the stored list equal to this result alone, with nothing
                // kept from earlier loads.
                repo.savedPinnedMessages.clear()
                repo.savedPinnedMessages.addAll(it)
            }
}

/** Joins the chat [chatId] by the invite link stored with it. */
class JoinChatByChatIdFlatMapper(private val repo: RepositoryImpl, private val chatId: Long) :
    Function<Counter, SingleSource<ChatInfoDataModel>> {
    /**
     * The name comes from the join result, while uniq comes from the counter passed to apply.
     */
    override fun apply(counter: Counter): Single<ChatInfoDataModel> = repo.dataBaseSource.getChatById(chatId)
        .flatMap { repo.networkSource.joinGroup(it.inviteLink!!) }
        .map { ChatInfoDataModel(counter.uniq, it.name) }
}
