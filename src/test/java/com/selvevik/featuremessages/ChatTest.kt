/*
 * Checks the open chat: messages from the server are shown with the sender's name, sending one
 * stores it on the server, and text bubbles fit their text and the screen. Tapping the title opens
 * the chat's preview. The shared helpers sign Ann in, put one group chat with Bob and the given
 * messages on the server, and open it from the list. They also find views by the text they show.
 */
package com.selvevik.featuremessages

import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Opens the chat "Team" of Ann (10) and Bob (20) from the chat list, with [messages] on the server. */
fun AppRun.openTeamChat(vararg messages: Message) {
    // The chat and its messages exist before launch, so the first load already has them.
    signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
    server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
    server.chats[100] = StandInChat(100, "GROUP", "Team", listOf(10, 20)).apply { this.messages += messages }
    launch()
    waitUntil { screen() is ChatsFragment && "Team" in texts() }
    // The list row is tapped; the wait below then sees the title in the chat.
    view("Team").performClick()
    waitUntil { screen() is ChatFragment && "Team" in texts() }
}

/**
 * Matches views whose text contains the given text, ignoring case, and returns the first in tree
 * order. It throws when there is none.
 */
fun AppRun.view(text: String): View =
    arrayListOf<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.first()

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun showsTheMessagesAndSendsOne() {
        // Chat 100, message 1, from Bob (20), at time 1 000.
        app.openTeamChat(Message(100, 1, 20, 1_000, "Hi Ann"))
        app.waitUntil { "Hi Ann" in app.texts() && "Bob Lee" in app.texts() }
        app.activity.findViewById<EditText>(R.id.etMessage).setText("See https://example.com")
        app.activity.findViewById<View>(R.id.btnSend).performClick()
        // The sent text shows once, and its link shows on its own exactly once.
        app.waitUntil { "See https://example.com" in app.texts() && app.texts().count { it == "https://example.com" } == 1 }
        // The server keeps the new message last.
        assertEquals("See https://example.com", app.server.chats[100]!!.messages.last().message)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bubblesShowTheWholeTextAndWrapALongOneWithinTheScreen() {
        // Four copies of one sentence make a text too long for one line.
        val long = "We meet at the garden gate and bring baskets, gloves and water for everyone. ".repeat(4).trim()
        app.openTeamChat(Message(100, 1, 20, 1_000, "Tomatoes are ripe"), Message(100, 2, 10, 2_000, "Bring a basket"), Message(100, 3, 10, 3_000, long))
        app.waitUntil { app.texts().containsAll(listOf("Tomatoes are ripe", "Bring a basket", long)) }
        for (text in listOf("Tomatoes are ripe", "Bring a basket")) {
            val view = app.view(text) as TextView
            // Each short bubble keeps its text on one line without cutting it.
            assertEquals(text, 1, view.layout.lineCount)
            assertEquals(text, 0, view.layout.getEllipsisCount(0))
            // The view is at least as wide as its line.
            assertTrue(text, view.width >= view.layout.getLineWidth(0))
        }
        val paragraph = app.view(long) as TextView
        // The left edge on screen plus the width must stay within the window.
        val place = IntArray(2).also(paragraph::getLocationOnScreen)
        assertTrue(paragraph.layout.lineCount > 1)
        assertTrue(place[0] >= 0 && place[0] + paragraph.width <= app.activity.window.decorView.width)
    }

    @Test
    fun titleOpensThePreview() {
        app.openTeamChat()
        app.waitUntil { "Team" in app.texts() }
        // In the chat, the title is the tap target for the preview.
        app.view("Team").performClick()
        app.waitUntil { app.screen() is ChatPreviewFragment && "Team" in app.texts() }
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatFragment }
    }
}
