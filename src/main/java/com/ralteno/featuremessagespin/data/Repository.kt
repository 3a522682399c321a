/*
 * Declares the data operations that the pinned-messages use cases call. Each one answers with an
 * RxJava Completable or Single, which the use cases turn into a Single for the screen.
 */
package com.ralteno.featuremessagespin.data

import com.ralteno.featuremessagespin.data.model.ChatInfoDataModel
import com.ralteno.featuremessagespin.data.model.LightPinnedMessageDataModel
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.ralteno.featuremessagespin.data.model.UserTypeDataModel
import io.reactivex.Completable
import io.reactivex.Single

/** The pinned messages of the chats: pinning, unpinning, reading them, and joining a chat by its invite link. */
interface Repository {
    /**
     * Identifies the message by its chat and its number in that chat, as MessageRequest does.
     */
    fun pinMessage(chatId: Long, messageId: Long): Completable
    fun unpinMessage(chatId: Long, messageId: Long, pinId: Long): Completable

    /** Unpins, then gives the pins last listed without this one. */
    fun unpinMessageWithUpdating(chatId: Long, messageId: Long, pinId: Long): Single<List<PinMessageDataModel>>
    fun readPinnedMessage(chatId: Long, messageId: Long, pinId: Long): Completable
    fun getLightPinnedMessageByMessageId(messageId: Long): Single<LightPinnedMessageDataModel>
    fun getUserTypeById(userId: Long): Single<UserTypeDataModel>

    /** The chat's pins with their messages, the latest pin first. */
    fun getPinMessagesByChatId(chatId: Long): Single<List<PinMessageDataModel>>
    /**
     * Gives the joined chat's counter uniq and name; the view model uses uniq to open that chat.
     */
    fun joinChatByChatId(chatId: Long): Single<ChatInfoDataModel>
}
