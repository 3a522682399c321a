/*
 * Checks that the user being added to chats, or removed from them, reaches the account's database,
 * whether another member (20) or the user (10) made the change. The test signs in, makes the
 * account current and launches the app. It then opens the account database itself and polls the
 * group ids in its counters table.
 */
package com.selvevik.sseprocessor

import com.selvevik.chat.AppRun
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.db.Db
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import com.selvevik.standin.AuthState
import com.selvevik.standin.addToChat
import com.selvevik.standin.removeFromChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class PusherTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun addedAndJoinedChatsComeInRemovedAndLeftOnesGo() {
        app.signIn(UserAccount(id = 10, spaceId = 1, spaceName = "One", firstName = "Ann", token = "t1"))
        // Made current through the app's own store, as a start with the account signed in finds it.
        KTP.openScope("ACCOUNT_SCOPE").getInstance(AccountsStore::class.java).setCurrentUserAccount(10)
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
        // A second handle on the account's database, opened by name, lets the test query it while
        // the app writes to it.
        val db = Db.create(app.context, "account_1_10")
        // A lambda, so each poll re-reads the table; comparing sets ignores row order and
        // duplicates.
        val chats = { db.counterDao().getAllEntities(androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM counters")).map { it.groupId }.toSet() }

        app.server.addToChat(10, AuthState.ChatState(5, "GROUP", "USER", "Team", null, 1), requesterId = 20)
        // Chat 5 is added by another member and chat 6 by the user, covering both the added and
        // the joined case.
        app.server.addToChat(10, AuthState.ChatState(6, "CHANNEL", "USER", "News", null, 2), requesterId = 10)
        app.waitUntil { chats() == setOf(5L, 6L) }
        // The group row keeps the chat's name as it was sent.
        assertEquals("Team", db.groupDao().getByIdSingle(5).blockingGet().name)

        // The removals likewise cover being removed by another member and leaving on one's own.
        app.server.removeFromChat(10, 5, requesterId = 20)
        app.server.removeFromChat(10, 6, requesterId = 10)
        app.waitUntil { chats().isEmpty() }
    }
}
