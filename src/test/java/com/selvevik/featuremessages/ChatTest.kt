package com.selvevik.featuremessages

import android.view.View
import android.widget.EditText
import com.selvevik.chat.AppRun
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureChatPreview.presentation.ChatPreviewFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.network.api.models.Message
import com.selvevik.standin.StandInChat
import com.selvevik.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opens the chat "Team" of Ann (10) and Bob (20) from the chat list, with [messages] on the server. */
fun AppRun.openTeamChat(vararg messages: Message) {
    signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
    server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
    server.chats[100] = StandInChat(100, "GROUP", "Team", listOf(10, 20)).apply { this.messages += messages }
    launch()
    waitUntil { screen() is ChatsFragment && "Team" in texts() }
    view("Team").performClick()
    waitUntil { screen() is ChatFragment }
}

fun AppRun.view(text: String): View =
    arrayListOf<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.first()

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun showsTheMessagesAndSendsOne() {
        app.openTeamChat(Message(100, 1, 20, 1_000, "Hi Ann"))
        app.waitUntil { "Hi Ann" in app.texts() && "Bob Lee" in app.texts() }
        app.activity.findViewById<EditText>(R.id.etMessage).setText("See https://example.com")
        app.activity.findViewById<View>(R.id.btnSend).performClick()
        app.waitUntil { "See https://example.com" in app.texts() && app.texts().count { it == "https://example.com" } == 1 }
        assertEquals("See https://example.com", app.server.chats[100]!!.messages.last().message)
    }

    @Test
    fun titleOpensThePreview() {
        app.openTeamChat()
        app.waitUntil { "Team" in app.texts() }
        app.view("Team").performClick()
        app.waitUntil { app.screen() is ChatPreviewFragment && "Team" in app.texts() }
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatFragment }
    }
}
