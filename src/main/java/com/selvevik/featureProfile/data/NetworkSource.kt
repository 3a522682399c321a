/*
 * Server side of the profile feature: a group's notification setting and the admin and
 * deactivation calls on a user. Each method wraps one controller API call and returns its Rx type
 * unchanged, except the notification update, which is adapted to a Single.
 */
package com.selvevik.featureProfile.data

import com.selvevik.db.entity.NotificationType
import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.apis.UserControllerApi
import com.selvevik.network.api.models.NotificationRequest
import io.reactivex.Completable
import io.reactivex.Single
import toothpick.InjectConstructor

interface NetworkSource {
    /**
     * Emits true on success; a failure arrives as an error, never as false.
     */
    fun updateGroupNotification(groupId: Long, notificationType: NotificationType): Single<Boolean>
    fun makeAdmin(userId: Long): Completable
    fun removeFromAdmin(userId: Long): Completable
    fun deactivateUser(userId: Long): Completable
}

@InjectConstructor
class NetworkSourceImpl(private val groupControllerApi: GroupControllerApi, private val userControllerApi: UserControllerApi) : NetworkSource {
    override fun updateGroupNotification(groupId: Long, notificationType: NotificationType): Single<Boolean> =
        groupControllerApi.updateNotification(groupId, NotificationRequest(notificationType.name)).toSingleDefault(true)

    /**
     * Completes with no value; the Repository adapts this to the Boolean its use cases expect.
     */
    override fun makeAdmin(userId: Long) = userControllerApi.makeAdmin(userId)

    override fun removeFromAdmin(userId: Long) = userControllerApi.removeFromAdmin(userId)

    override fun deactivateUser(userId: Long) = userControllerApi.deactivateUser(userId)
}
