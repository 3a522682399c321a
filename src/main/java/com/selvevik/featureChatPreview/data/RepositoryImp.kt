/*
 * Puts the network and local sources behind Repository. Reads come from the database and pass
 * through ChatDataMapper. Each change goes to the network first and is copied to the local
 * database only after that call succeeds.
 */
package com.selvevik.featureChatPreview.data

import com.selvevik.db.entity.NotificationType
import com.selvevik.featureChatPreview.data.mappers.ChatDataMapper
import com.selvevik.featureChatPreview.data.model.ChatDataModel

import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

class RepositoryImp @Inject constructor(
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource,
    private val mapper: ChatDataMapper
) : Repository {

    override fun getChat(chatId: Long): Flowable<ChatDataModel> =
        dataBaseSource.getChat(chatId).map { mapper.fromDbToData(it) }

    /**
     * If the network Single fails, doOnSuccess is skipped and the local chat stays. doOnSuccess
     * runs for any emitted value, so a false result still deletes locally.
     */
    override fun deleteChat(chatId: Long): Single<Boolean> =
        networkSource.deleteChat(chatId).doOnSuccess { dataBaseSource.deleteChat(chatId) }

    /**
     * Leaving removes the local chat the same way deletion does.
     */
    override fun leaveChat(chatId: Long): Single<Boolean> =
        networkSource.leaveChat(chatId).doOnSuccess { dataBaseSource.deleteChat(chatId) }

    override fun updateChatNotification(
        chatId: Long,
        notificationType: NotificationType
    ): Single<Boolean> =
        networkSource.updateChatNotification(
            chatId,
            notificationType
        )
            .doOnSuccess {
                dataBaseSource.changeChatNotification(
                    chatId,
                    notificationType
                )
            }

    /**
     * Single.just evaluates its argument when this method is called. A missing current account
     * therefore throws a NullPointerException here, instead of reaching subscribers as an error.
     */
    override fun getCurrentWorkspaceId(): Single<Long> =
        Single.just(dataBaseSource.getCurrentAccount()!!.spaceId)

}
