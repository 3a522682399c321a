/*
 * Decides where the splash screen sends the user and returns that decision as a Single of
 * NavigationState. getNavigationState first picks the active UserAccount, and switches the stored
 * current account when a notification or link points at a different workspace or receiver. It then
 * may upload local workspace and user photos and save their URLs. Finally checkFilledAccount maps
 * the account and intent to a destination. Chat and user lookups use a DataBaseSource resolved
 * from the account scope, so they find nothing while that scope is closed.
 */
package com.selvevik.feature.splash.data

import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.UserAccount
import com.selvevik.feature.splash.splashModule
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import toothpick.ktp.KTP

class RepositoryImp @Inject constructor(
        private val dataBaseSource: DataBaseSource,
        private val networkSource: NetworkSource) : Repository {

    /**
     * The account is chosen, and possibly switched, at call time on the calling thread. Only the
     * uploads and the final mapping are deferred into the returned Single.
     */
    override fun getNavigationState(intentId: IntentId?): Single<NavigationState> {
        val curAccount: UserAccount?
        curAccount = when (intentId) {
            is IntentId.NotificationId -> {
                val account = dataBaseSource.getCurrentUserAccount()
                // For a notification, the current account is kept only if it matches both the
                // workspace and the receiver. Otherwise the account stored for that pair becomes
                // current. If there is no such account, the old one is used unchanged, even when
                // it is null.
                if (account == null ||
                        account.spaceId != intentId.workspaceId ||
                        account.id != intentId.receiverId) {
                    val notifAccount = dataBaseSource.getUserAccount(intentId.workspaceId, intentId.receiverId)
                    if (notifAccount != null) {
                        dataBaseSource.setCurrentUserAccount(notifAccount.id)
                        notifAccount
                    } else {
                        account
                    }
                } else {
                    account
                }
            }
            is IntentId.ShareId -> dataBaseSource.getCurrentUserAccount()
            is IntentId.LinkId.UserOrChannelLink -> {
                val account = dataBaseSource.getCurrentUserAccount()
                // For a link, a null current account is never replaced, which later yields
                // GoToAuth. An account from a different workspace triggers a lookup by workspace
                // alone.
                if (account != null && account.spaceId != intentId.workspaceId) {
                    val linkAccount = dataBaseSource.getUserAccount(intentId.workspaceId)
                    if (linkAccount != null) {
                        dataBaseSource.setCurrentUserAccount(linkAccount.id)
                        linkAccount
                    } else {
                        account
                    }
                } else {
                    account
                }
            }
            else -> dataBaseSource.getCurrentUserAccount()
        }

        val needUpload = curAccount != null && curAccount.isNeedToUploadPhoto()
        return if (needUpload) {
            // Failed uploads yield a non-ImageData marker that the zipper filters out
            var uploads = ArrayList<Single<Any>>()
            // A photo is uploaded only when its path is non-blank and the file still exists
            // locally, so uploads ends up holding zero, one or two Singles.
            if (!curAccount!!.spacePhoto.isNullOrBlank() && File(curAccount.spacePhoto ?: "").exists()) {
                uploads.add(networkSource.uploadImage(File(curAccount.spacePhoto ?: ""))
                        .map<Any> { ImageData(url = it, type = ImageType.WORKSPACE) }
                        .onErrorReturn { Any() })
            }

            if (!curAccount.photo.isNullOrBlank() && File(curAccount.photo ?: "").exists()) {
                uploads.add(networkSource.uploadImage(File(curAccount.photo ?: ""))
                        .map<Any> { ImageData(url = it, type = ImageType.USER) }
                        .onErrorReturn { Any() })
            }

            if (uploads.size > 0) {
                Single.zip(uploads) { results ->
                    val imagesResult = results.filterIsInstance<ImageData>()

                    // If both uploads fail, both lookups are null and updateUserAccountImages
                    // receives two nulls.
                    val space = imagesResult.firstOrNull { it.type == ImageType.WORKSPACE }
                    val user = imagesResult.firstOrNull { it.type == ImageType.USER }
                    dataBaseSource.updateUserAccountImages(space?.url, user?.url)
                    // The decision uses curAccount as read before the uploads, not a fresh read.
                    checkFilledAccount(curAccount, intentId)
                }
            } else {
                // When no photo file qualified, the decision is made immediately, without the
                // one-second delay used below.
                Single.create<NavigationState> {
                    it.onSuccess(checkFilledAccount(curAccount, intentId))
                }
            }
        } else {
            // On this path the current account is re-read inside the Single, and the emission is
            // held back by one second.
            Single.create<NavigationState> {
                val currentAccount = dataBaseSource.getCurrentUserAccount()
                it.onSuccess(checkFilledAccount(currentAccount, intentId))
            }.delay(1, TimeUnit.SECONDS)
        }
    }

    /**
     * A null account gives GoToAuth, and an empty or null first name gives GoToAccountCreate. Only
     * a filled profile reaches the intent-specific branches.
     */
    private fun checkFilledAccount(curAccount: UserAccount?, intentId: IntentId?): NavigationState {
        return if (curAccount == null) {
            NavigationState.GoToAuth
        } else {
            val firstName = curAccount.firstName
            if (firstName.isNullOrEmpty()) {
                NavigationState.GoToAccountCreate
            } else {
                when (intentId) {
                    is IntentId.LinkId.UserOrChannelLink -> {
                        // A link id is tried first as a group. For example, with id 42, no counter
                        // found, and 42 differing from the user's own id, user 42 is looked up. If
                        // that user is missing, the result is GoToMain.
                        val counterId = getUniqCounterIdByGroupId(intentId.userOrChannelId)
                        if (counterId != null) {
                            NavigationState.GoToChat(counterId, null)
                        } else {
                            val user = if (curAccount.id != intentId.userOrChannelId)
                                getUser(intentId.userOrChannelId) else null
                            if (user != null) {
                                NavigationState.GoToUser(user.id)
                            } else {
                                NavigationState.GoToMain
                            }
                        }
                    }
                    is IntentId.NotificationId -> {
                        // A notification without a groupId goes to GoToMain.
                        val counterId = intentId.groupId?.let { getUniqCounterIdByGroupId(it) }
                        if (counterId != null) {
                            NavigationState.GoToChat(counterId, null)
                        } else {
                            NavigationState.GoToMain
                        }
                    }
                    is IntentId.ShareId -> NavigationState.GoToShare(intentId)
                    else -> NavigationState.GoToMain
                }

            }
        }
    }

    private fun getUniqCounterIdByGroupId(groupId: Long): UniqCounterId? {
        // Resolves DataBaseSource from ACCOUNT_SCOPE with splashModule installed, not from the
        // injected dataBaseSource. It returns null when the scope is closed, and callers then fall
        // back to GoToMain.
        return if (KTP.isScopeOpen("ACCOUNT_SCOPE")) {
            KTP.openScopes("ACCOUNT_SCOPE")
                    .installModules(splashModule)
                    .getInstance(
                            DataBaseSource::class.java).getUniqCounterIdByGroupId(groupId)
        } else null
    }

    private fun getUser(userId: Long): User? {
        // Uses the same scope lookup as above, here to fetch a User by id. It is null while
        // ACCOUNT_SCOPE is closed.
        return if (KTP.isScopeOpen("ACCOUNT_SCOPE")) {
            KTP.openScopes("ACCOUNT_SCOPE")
                    .installModules(splashModule)
                    .getInstance(
                            DataBaseSource::class.java).getUser(userId)
        } else null
    }
}
