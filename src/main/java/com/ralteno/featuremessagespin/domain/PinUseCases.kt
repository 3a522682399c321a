/*
 * Wraps each Repository call, and one DataBaseSource read, in a SingleUseCase that the
 * pinned-messages view model runs with a request value. MessageRequest and PinRequest carry the
 * ids those calls need. Completable calls become a Single of Unit, so every use case has the same
 * shape.
 */
package com.ralteno.featuremessagespin.domain

import com.ralteno.featuremessagespin.data.DataBaseSource
import com.ralteno.featuremessagespin.data.Repository
import com.ralteno.featuremessagespin.data.model.ChatInfoDataModel
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.selvevik.core.usecase.SingleUseCase
import io.reactivex.Single
import toothpick.InjectConstructor

/** A message of a chat: the chat's id and the message's number there. */
data class MessageRequest(val chatId: Long, val messageId: Long)

/** A pin of [message]. */
data class PinRequest(val message: MessageRequest, val pinId: Long)

@InjectConstructor
class PinMessageUseCase(private val repository: Repository) : SingleUseCase<Unit, MessageRequest>() {
    /**
     * toSingleDefault emits Unit once the pin call completes and passes any error on.
     */
    override fun buildUseCase(params: MessageRequest): Single<Unit> =
        repository.pinMessage(params.chatId, params.messageId).toSingleDefault(Unit)
}

/** Unpins; gives the pins that stay. */
@InjectConstructor
class UnpinMessageUseCase(private val repository: Repository) : SingleUseCase<List<PinMessageDataModel>, PinRequest>() {
    /**
     * toList hands on a copy, so the list the screen keeps is not the object the repository
     * emitted.
     */
    override fun buildUseCase(params: PinRequest): Single<List<PinMessageDataModel>> =
        repository.unpinMessageWithUpdating(params.message.chatId, params.message.messageId, params.pinId).map { it.toList() }
}

@InjectConstructor
class ReadPinnedMessageUseCase(private val repository: Repository) : SingleUseCase<Unit, PinRequest>() {
    override fun buildUseCase(params: PinRequest): Single<Unit> =
        repository.readPinnedMessage(params.message.chatId, params.message.messageId, params.pinId).toSingleDefault(Unit)
}

/** The pins of the chat, by the chat's id. */
@InjectConstructor
class GetPinnedMessagesUseCase(private val repository: Repository) : SingleUseCase<List<PinMessageDataModel>, Long>() {
    override fun buildUseCase(params: Long): Single<List<PinMessageDataModel>> = repository.getPinMessagesByChatId(params)
}

/** Joins the chat, by its id, through its invite link. */
@InjectConstructor
class JoinChatUseCase(private val repository: Repository) : SingleUseCase<ChatInfoDataModel, Long>() {
    /**
     * The result's uniq is what the view model uses to open the joined chat.
     */
    override fun buildUseCase(params: Long): Single<ChatInfoDataModel> = repository.joinChatByChatId(params)
}

/** Whether the chat, by its id, is one the user may join: it came with an invite link. */
@InjectConstructor
class CanJoinChatUseCase(private val dataBaseSource: DataBaseSource) : SingleUseCase<Boolean, Long>() {
    /**
     * True only when the stored chat has an invite link, which is the link
     * JoinChatByChatIdFlatMapper reads when joining.
     */
    override fun buildUseCase(params: Long): Single<Boolean> = dataBaseSource.getChatById(params).map { it.inviteLink != null }
}
