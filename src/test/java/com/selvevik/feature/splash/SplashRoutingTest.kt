/*
 * Checks where the splash screen sends the user for each kind of start: no account, an account
 * without a name, a complete account, a notification or link for an account that is not current,
 * and a share intent. The switching tests sign in both accounts and leave the first one current,
 * because the later signIn sets the current account.
 */
package com.selvevik.feature.splash

import android.content.Intent
import com.selvevik.chat.AppRun
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.featureProfile.sheet
import com.selvevik.chat.presentation.MainActivity
import com.selvevik.db.Db
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.UserAccount
import com.selvevik.feature.account.create.presentation.AccountCreateFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.shareui.IntentId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app = AppRun()
    private val first = UserAccount(id = 10, spaceId = 1, spaceName = "One", firstName = "Ann", token = "t1")
    private val second = UserAccount(id = 20, spaceId = 2, spaceName = "Two", firstName = "Bob", token = "t2")

    @After
    fun tearDown() = app.close()

    /**
     * The first text on screen, used as the destination's title; throws if the screen shows no
     * text.
     */
    private fun title() = app.texts().first()

    /**
     * Opens the database named after the account's space and id, for example account_2_20 for the
     * second account, and the test stores there what the app will look up.
     */
    private fun dbOf(account: UserAccount) = Db.create(app.context, "account_${account.spaceId}_${account.id}")

    @Test
    fun withoutAccountOpensSignIn() {
        app.launch()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
    }

    @Test
    fun accountWithoutNameOpensProfileCreation() {
        // An empty first name is what sends the app to profile creation.
        app.signIn(first.copy(firstName = ""))
        app.launch()
        app.waitUntil { app.screen() is AccountCreateFragment }
    }

    @Test
    fun filledAccountOpensChats() {
        app.signIn(first)
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
    }

    @Test
    fun notificationOfAnotherAccountSwitchesAndOpensItsChat() {
        app.signIn(second)
        app.signIn(first)
        // Chat 77 is stored only in the second account's database, which is the account that the
        // notification's workspace 2 and receiver 20 point to.
        dbOf(second).counterDao().insertEntities(Counter(groupId = 77, type = Group.Type.GROUP, role = GroupRole.USER, createdAt = 0))
        app.launch(Intent(app.context, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_NOTIFICATION_ID, IntentId.NotificationId(workspaceId = 2, receiverId = 20, groupId = 77)))
        app.waitUntil { app.screen() is ChatFragment }
        assertEquals(second, app.accounts.getCurrentUserAccount())
    }

    @Test
    fun linkOfAnotherWorkspaceSwitchesAndOpensTheUser() {
        app.signIn(second)
        app.signIn(first)
        // User 5 is stored only for the second account; the link's path ends in 5 and 2, which are
        // that user and that account's workspace.
        dbOf(second).userDao().insertEntities(User(5, "Eve", null, null, null, null))
        app.launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://web.chat-service.example/im/5/2")))
        app.waitUntil { app.sheet() != null }
        assertEquals(second, app.accounts.getCurrentUserAccount())
    }

    @Test
    fun shareOpensItsDestination() {
        app.signIn(first)
        app.launch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello"))
        // A plain-text send intent with a signed-in account lands on the Share destination.
        app.waitUntil { app.screen() is DestinationFragment && title() == "Share" }
    }
}
