/*
 * Declares the data lookups the splash code needs: the current account, an account by workspace,
 * account images, a group's counter id and a stored user.
 */
package com.selvevik.feature.splash.data

import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.UserAccount
import com.selvevik.shareui.UniqCounterId

interface DataBaseSource {
    fun getCurrentUserAccount(): UserAccount?
    fun setCurrentUserAccount(accountId: Long)
    /**
     * In the implementation a null receiverId matches any account in the workspace.
     */
    fun getUserAccount(workspaceId: Long, receiverId: Long? = null): UserAccount?
    fun updateUserAccountImages(workspaceImage: String?, userImage: String?)
    fun getUniqCounterIdByGroupId(groupId: Long): UniqCounterId?
    fun getUser(userId: Long): User?
}
