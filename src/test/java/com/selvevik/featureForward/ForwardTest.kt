package com.selvevik.featureForward

import com.selvevik.chat.AppRun
import com.selvevik.featureCreateAndSearch.menu
import com.selvevik.featureForward.presentation.ForwardFragment
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.openTeamChat
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.search
import com.selvevik.network.api.models.Message
import com.selvevik.standin.StandInChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForwardTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun picksAChatFoundBySearchAndForwardsTheTappedMessageThere() {
        // Chat 101 is added before openTeamChat so the picker lists both groups.
        app.server.chats[101] = StandInChat(101, "GROUP", "Design", listOf(10, 20))
        app.openTeamChat(Message(100, 1, 20, 1_000, "Hi Ann"), Message(100, 2, 20, 2_000, "Lunch?"))
        app.waitUntil { "Hi Ann" in app.texts() }
        // Tapping the message selects it, and the forward action then applies to that message
        // alone.
        app.click("Hi Ann")
        app.menu(R.id.actionForward)
        app.waitUntil { app.screen() is ForwardFragment && app.texts().containsAll(listOf("Team", "Design")) }
        // A search for "des" leaves only Design; clearing it at once brings Team back, and the
        // search is run again to pick Design.
        app.search("des")
        app.waitUntil { "Design" in app.texts() && "Team" !in app.texts() }
        app.search("")
        app.waitUntil { app.texts().containsAll(listOf("Team", "Design")) }
        app.search("des")
        app.waitUntil { "Design" in app.texts() && "Team" !in app.texts() }
        app.click("Design")
        app.waitUntil { app.screen() is ChatFragment && "Design" in app.texts() && "Hi Ann" in app.texts() }
        assertFalse("Lunch?" in app.texts())
        // Only one message reaches chat 101, and its forward field points back to chat 100.
        assertEquals(100L, app.server.chats[101]!!.messages.single().forward!!.groupId)
        app.click("Hi Ann")
        app.menu(R.id.actionForward)
        app.waitUntil { app.screen() is ForwardFragment && "Team" in app.texts() }
        app.click("Team")
        // Team held two messages, so the forwarded copy makes it three.
        app.waitUntil { app.screen() is ChatFragment && app.server.chats[100]!!.messages.size == 3 }
        // The copy forwarded back records chat 101 as its source.
        assertEquals(101L, app.server.chats[100]!!.messages.last().forward!!.groupId)
    }
}
