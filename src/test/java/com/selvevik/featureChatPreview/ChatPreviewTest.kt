package com.selvevik.featureChatPreview

import android.view.View
import com.selvevik.chat.AppRun
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureChatPreview.presentation.ChatPreviewFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureProfile.clip
import com.selvevik.featuremessages.view
import com.selvevik.featureworkspacemember.click
import com.selvevik.standin.StandInChat
import com.selvevik.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Ann (10) signed in to workspace 1 with Bob (20); she owns the group Team, Bob the channel News. */
fun AppRun.startWithChats(setup: StandInServer.() -> Unit = {}) {
    // The seeded chats must exist before launch() so the first load of the list already holds
    // them; the optional setup block runs last and can still change them.
    signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
    server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
    server.chats[100] = StandInChat(100, "GROUP", "Team", listOf(10, 20), about = "Our team")
    // Chat 101 lists user 20 first and user 10 second, so 10 is a member but not the one the
    // preview treats as owner.
    server.chats[101] = StandInChat(101, "CHANNEL", "News", listOf(20, 10))
    server.setup()
    launch()
    // "News" is the second seeded chat, so seeing it means the list has loaded both chats.
    waitUntil { screen() is ChatsFragment && "News" in texts() }
}

/** From the chat list: the chat, then its title. */
fun AppRun.openPreview(name: String) {
    waitUntil { screen() is ChatsFragment && name in texts() }
    // The first tap on the name opens the chat; the second, on the same text in the chat's header,
    // opens the preview.
    view(name).performClick()
    waitUntil { screen() is ChatFragment && name in texts() }
    view(name).performClick()
    // "Members" is part of the condition so the wait lasts until the preview's rows are drawn, not
    // just its title.
    waitUntil { screen() is ChatPreviewFragment && name in texts() && "Members" in texts() }
}

/**
 * Every test here runs on a screen 900dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ChatPreviewTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun theOwnerMutesCopiesTheLinkAndDeletesTheGroup() {
        app.startWithChats()
        app.openPreview("Team")
        // "2" is the member count of chat 100, which has two participants; Edit and Delete appear
        // because user 10 owns the group.
        app.waitUntil { app.texts().containsAll(listOf("Public group", "Our team", "2", "Edit", "Delete")) }
        assertFalse("Leave group" in app.texts())
        app.activity.findViewById<View>(R.id.tvNotification).apply { isPressed = true }.performClick()
        // Muting is checked on the server: user 10 must become the only id in chat 100's muted
        // set.
        app.waitUntil { app.server.chats[100]!!.muted == setOf(10L) }
        app.click("Copy link")
        // The copied link must end with the chat id 100 followed by the workspace id 1.
        app.waitUntil { app.clip()?.endsWith("/im/100/1") == true }
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        app.click("Delete")
        app.waitUntil { app.screen() is ChatsFragment && "Team" !in app.texts() }
        assertFalse(app.server.chats.containsKey(100L))
        assertEquals("The group is deleted", ShadowToast.getTextOfLatestToast())
    }

    /** The second preview is the second chat's, not the first one's again. */
    @Test
    fun aChannelMemberSeesNoMembersAndLeaves() {
        app.startWithChats()
        app.openPreview("Team")
        app.click("Members")
        // In a group, Members leaves the preview; the three back presses that follow return
        // through the preview and the chat to the chat list.
        app.waitUntil { app.screen() !is ChatPreviewFragment }
        app.activity.onBackPressed()
        app.activity.onBackPressed()
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatsFragment }
        app.openPreview("News")
        app.waitUntil { "Public channel" in app.texts() && "Leave channel" in app.texts() && "Edit" !in app.texts() }
        app.click("Members")
        // In a channel, user 10 is not the owner, and the assertion below checks that tapping
        // Members keeps the preview on screen.
        app.waitUntil { true }
        assertTrue(app.screen() is ChatPreviewFragment)
        app.click("Leave channel")
        app.waitUntil { app.screen() is ChatsFragment && "News" !in app.texts() }
        // Leaving removes user 10, so only the owner 20 stays in channel 101.
        assertEquals(listOf(20L), app.server.chats[101]!!.participants)
        assertEquals("You left the channel", ShadowToast.getTextOfLatestToast())
    }
}
