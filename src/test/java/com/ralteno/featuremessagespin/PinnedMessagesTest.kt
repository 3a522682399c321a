/*
 * Robolectric tests of the pinned-messages screen, driven through AppRun. They cover pinning two
 * messages, the order and unread marks of the pins, unpinning, and joining a channel from its
 * pins. Every step acts on the screen and then waits for the screen or the StandInServer to show
 * the result.
 */
package com.ralteno.featuremessagespin

import com.ralteno.featuremessagespin.presentation.PinnedMessagesFragment
import com.selvevik.chat.AppRun
import com.selvevik.featureCreateAndSearch.menu
import com.selvevik.featureCreateAndSearch.openChatWithFinds
import com.selvevik.featureCreateAndSearch.presentation.CreateAndSearchFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.openTeamChat
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import com.selvevik.network.api.models.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinnedMessagesTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    private fun pin(text: String) {
        // A pin is confirmed by one more "was pinned" line on screen, so the count is taken before
        // the click.
        val pins = app.texts().count { "was pinned" in it }
        app.click(text)
        app.menu(R.id.actionPin)
        app.waitUntil { app.texts().count { "was pinned" in it } == pins + 1 }
    }

    @Test
    fun pinnedListedLatestFirstReadAndUnpinned() {
        // Two messages in chat 100; the second one is newer, and the last assertion refers to it
        // as message 2.
        app.openTeamChat(Message(100, 1, 20, 1_000, "first"), Message(100, 2, 20, 2_000, "second"))
        app.waitUntil { "second" in app.texts() }
        pin("first")
        pin("second")
        app.menu(R.id.actionPinned)
        // Both pins start marked New, and the wait needs both marks before the order is checked.
        app.waitUntil { app.screen() is PinnedMessagesFragment && app.rows(R.id.rvPins).count { it == "New" } == 2 }
        // The filter keeps only the two message texts out of the rows' labels; the latest pin
        // comes first.
        assertEquals(listOf("second", "first"), app.rows(R.id.rvPins).filter { it == "first" || it == "second" })
        app.click("first")
        app.waitUntil { app.rows(R.id.rvPins).count { it == "New" } == 1 }
        // Child 0 is the top row, which holds the second message, so its unpin button removes that
        // message.
        app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPins).getChildAt(0)
            .findViewById<android.view.View>(R.id.btnUnpin).performClick()
        app.waitUntil { "second" !in app.rows(R.id.rvPins) && "first" in app.rows(R.id.rvPins) }
        // The server's last message in chat 100 is the system unpin record, and it names message
        // 2.
        assertTrue(app.server.chats[100]!!.messages.last().system!!.messageUnpin!!.messageId == 2L)
    }

    @Test
    fun aChannelFoundBySearchIsJoinedFromItsPins() {
        app.openChatWithFinds()
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatsFragment }
        app.menu(com.selvevik.featurechats.R.id.actionSearch)
        app.waitUntil { app.screen() is CreateAndSearchFragment && "New channel" in app.texts() }
        app.search("news")
        // setCurrentItem(1, false) switches to the second results page at once, without the scroll
        // animation.
        app.waitUntil { app.activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpResults).isShown }
        app.activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpResults).setCurrentItem(1, false)
        app.waitUntil { "News" in app.texts() }
        app.click("News")
        app.waitUntil { app.screen() is ChatFragment && "News" in app.texts() }
        app.menu(R.id.actionPinned)
        app.waitUntil { app.screen() is PinnedMessagesFragment && "Join" in app.texts() }
        app.click("Join")
        app.waitUntil { app.screen() is ChatFragment && 10L in app.server.chats[200]!!.participants }
    }
}
