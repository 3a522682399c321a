package com.selvevik.featureCreateAndSearch

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.selvevik.chat.AppRun
import com.selvevik.featureProfile.presentation.UserProfileFragment
import com.selvevik.featureProfile.sheet
import com.selvevik.feature.channel.create.presentation.ChannelCreateFragment
import com.selvevik.featureCreateAndSearch.presentation.CreateAndSearchFragment
import com.selvevik.featureCreateAndSearch.presentation.searchinchat.SearchInChatFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.openTeamChat
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageEntity
import com.selvevik.network.api.models.MessageFile
import com.selvevik.network.api.models.MessageMediaFile
import com.selvevik.standin.StandInChat
import com.selvevik.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opens Ann's chat "Team", whose messages hold a text, a link, an image and a file with "new"; "Other" holds one more text. */
fun AppRun.openChatWithFinds() {
    // User 30's surname starts with "New", so a search for "new" finds this user in the members
    // tab.
    server.accounts["t3"] = StandInServer.Account(30, 1, "Nina", "Newman")
    // User 10 is not in channel 200, yet the global search still lists it in the channels tab.
    server.chats[200] = StandInChat(200, "CHANNEL", "News", listOf(30))
    // This message sits in chat 101, not in Team, so the global search finds it while the in-chat
    // search must not.
    server.chats[101] = StandInChat(101, "GROUP", "Other", listOf(10, 30)).apply { messages += Message(101, 1, 30, 1, "new elsewhere") }
    // The four Team messages feed the messages, links, media and files tabs: in the second one the
    // entity starts at offset 4, just after "see ", and covers 19 characters, the whole URL.
    openTeamChat(
        Message(100, 1, 20, 1_000, "new plan"),
        Message(100, 2, 20, 2_000, "see https://new.example", listOf(MessageEntity("url", 4, 19))),
        Message(100, 3, 20, 3_000, media = listOf(MessageMediaFile(null, null, 1, 1, name = "new.png"))),
        Message(100, 4, 20, 4_000, files = listOf(MessageFile("new.pdf", 1, null, null)))
    )
}

/**
 * Runs the toolbar menu item with that id as if it had been tapped; the search and in-chat search
 * actions are reached this way.
 */
fun AppRun.menu(id: Int) = activity.findViewById<Toolbar>(com.selvevik.chat.R.id.toolbar).menu.performIdentifierAction(id, 0)

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    private fun tab(position: Int, vararg found: String) {
        // Passing false switches the page without a smooth scroll, so the wait that follows only
        // waits for the tab's results to load.
        app.activity.findViewById<ViewPager2>(R.id.vpResults).setCurrentItem(position, false)
        app.waitUntil { app.texts().containsAll(found.toList()) }
    }

    @Test
    fun eachKindInItsTabAndTheOpenedOnesKeptAsRecentlyFound() {
        app.openChatWithFinds()
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatsFragment }
        app.menu(com.selvevik.featurechats.R.id.actionSearch)
        app.waitUntil { app.screen() is CreateAndSearchFragment && "Find members, channels and messages" in app.texts() }
        app.search("new")
        // Tabs in global search are 0 members, 1 channels, 2 messages, 3 media, 4 links and 5
        // files.
        tab(1, "News")
        tab(2, "new plan", "new elsewhere")
        tab(3, "new.png")
        tab(4, "https://new.example")
        tab(5, "new.pdf")
        tab(0, "Nina Newman")
        app.click("Nina Newman")
        app.waitUntil { app.sheet() != null }
        // The profile sheet is dismissed directly, and the wait that follows checks that the
        // results pager is back on screen.
        app.activity.supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().single().dismiss()
        app.waitUntil { app.activity.findViewById<ViewPager2>(R.id.vpResults)?.isShown == true }
        tab(1, "News")
        app.click("News")
        app.waitUntil { app.screen() is ChatFragment && "News" in app.texts() }
        app.activity.onBackPressed()
        app.waitUntil { app.activity.findViewById<ViewPager2>(R.id.vpResults)?.isShown == true }
        // An empty query brings back the recently found list instead of results.
        app.search("")
        // The channel, opened last, comes before the user opened earlier.
        app.waitUntil { app.rows(R.id.rvRecent) == listOf("News", "Nina Newman") && "Clear" in app.texts() }

        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatsFragment }
        app.menu(com.selvevik.featurechats.R.id.actionSearch)
        // The recent list is still there after leaving search and opening it again from the chat
        // list.
        app.waitUntil { app.screen() is CreateAndSearchFragment && app.rows(R.id.rvRecent) == listOf("News", "Nina Newman") }
        app.click("Clear")
        app.waitUntil { "Find members, channels and messages" in app.texts() && "Recently found" !in app.texts() }
        // With the recent list cleared the empty search screen stays usable: its New channel
        // action opens channel creation.
        app.click("New channel")
        app.waitUntil { app.screen() is ChannelCreateFragment }
    }

    @Test
    fun searchInAChatFindsOnlyThatChatsMessages() {
        app.openChatWithFinds()
        // Started from inside the Team chat, search is limited to that chat.
        app.menu(com.selvevik.featuremessages.R.id.actionSearchInChat)
        app.waitUntil { app.screen() is SearchInChatFragment }
        app.search("new")
        // In-chat tabs are 0 messages, 1 media, 2 links and 3 files.
        tab(0, "new plan")
        assertFalse("new elsewhere" in app.texts())
        tab(1, "new.png")
        tab(2, "https://new.example")
        tab(3, "new.pdf")
        // Of all possible tab titles, only the four chat-scoped ones are on screen, in this order.
        assertEquals(listOf("Messages", "Media", "Links", "Files"), app.texts().filter { it in listOf("Members", "Channels", "Messages", "Media", "Links", "Files") })
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatFragment }
    }
}
