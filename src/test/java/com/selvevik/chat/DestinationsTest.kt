/*
 * While the chats screen is shown, opens each listed destination through the account's Router and
 * checks that the destination screen shows its title. It then goes back to chats before opening
 * the next destination, so each check starts from the same screen.
 */
package com.selvevik.chat

import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.Router
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.shareui.IntentId
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class DestinationsTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /** The destinations that the settings rows do not reach (SettingsTest opens those). */
    @Test
    fun eachShowsItsTitleAndBackReturns() {
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
        // Looked up in the account scope, the same scope from which AppRun takes its
        // AccountsStore.
        val router = KTP.openScope(ACCOUNT_SCOPE).getInstance(Router::class.java)
        // mapOf keeps insertion order, so the destinations open in the order listed. Lambdas
        // supply the arguments a destination needs, and function references open the ones that
        // take none.
        mapOf(
            "Attachments" to { router.mainRouter.openAttachments(1) },
            "Edit chat" to { router.mainRouter.openChatEdit(1) },
            "Invite by link" to router.mainRouter::openInviteViaLink,
            "Edit workspace" to router.mainRouter::openSpaceEdit,
            "New group" to { router.mainRouter.openGroupCreate(listOf(20L)) },
            "Already invited" to router.authRouter::openAuthInviteAlreadyHaveAnAccount,
            "Share" to { router.dialogRouter.openShareChannel(IntentId.ShareId.ShareText("hi")) }
        ).forEach { (title, open) ->
            open()
            // The title alone tells the destinations apart, since all of them show as a
            // DestinationFragment.
            app.waitUntil { app.screen() is DestinationFragment && title in app.texts() }
            app.activity.onBackPressed()
            // Waiting for chats again makes every destination start from the same screen and back
            // stack.
            app.waitUntil { app.screen() is ChatsFragment }
        }
    }
}
