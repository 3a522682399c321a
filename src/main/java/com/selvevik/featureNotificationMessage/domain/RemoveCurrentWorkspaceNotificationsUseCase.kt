/*
 * Use case that cancels the app's status-bar notifications whose group key is the current
 * workspace's id as text.
 */
package com.selvevik.featureNotificationMessage.domain

import android.app.NotificationManager
import android.content.Context
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.db.keystore.AccountsStore
import io.reactivex.Single
import toothpick.InjectConstructor

/**
 * Takes the current workspace's message notifications (those grouped under its id) off the
 * status bar.
 */
@InjectConstructor
class RemoveCurrentWorkspaceNotificationsUseCase(
    private val context: Context,
    private val accountsStore: AccountsStore
) : SingleUseCase<Unit, RemoveCurrentWorkspaceNotificationsUseCase.Request>() {

    object Request

    override fun buildUseCase(params: Request): Single<Unit> = Single.fromCallable {
        // With no current account, group is null, and the filter then matches notifications that
        // have no group.
        val group = accountsStore.getCurrentUserAccount()?.spaceId?.toString()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each notification is cancelled by its tag and id together, the pair it was posted with.
        manager.activeNotifications.filter { it.notification.group == group }.forEach { manager.cancel(it.tag, it.id) }
    }
}
