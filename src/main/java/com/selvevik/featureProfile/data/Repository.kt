/*
 * Declares the profile feature's data operations: notification and admin changes, user
 * deactivation, workspace lookups and pinned-message counts. Each operation returns an RxJava
 * Single.
 */
package com.selvevik.featureProfile.data

import com.selvevik.db.entity.NotificationType
import io.reactivex.Single

interface Repository {
    fun updateGroupNotification(groupId: Long, notificationType: NotificationType): Single<Boolean>
    fun makeAdmin(userId: Long): Single<Boolean>
    fun removeFromAdmin(userId: Long): Single<Boolean>
    fun deactivateUser(userId: Long): Single<Boolean>
    fun getCurrentWorkspaceName(): Single<String>
    fun getCurrentWorkspaceId(): Single<Long>
    fun getPinnedMessageCountByChatId(chatId: Long): Single<Int>
}
