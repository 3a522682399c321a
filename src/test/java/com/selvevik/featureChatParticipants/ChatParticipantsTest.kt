/*
 * Drives the participants screen of a chat opened from its preview: as the owner, as a channel
 * admin, and across two chats. Each test adds Carl to the StandInServer's chat. It then acts
 * through long-click menus, profile sheets and the router, and waits for the rows or the server's
 * admin set to change.
 */
package com.selvevik.featureChatParticipants

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.AppRun
import com.selvevik.featureSettings.presentation.SettingsFragment
import com.selvevik.featureChatParticipants.presentation.ChatParticipantsFragment
import com.selvevik.featureChatPreview.presentation.ChatPreviewFragment
import com.selvevik.featureChatPreview.openPreview
import com.selvevik.featureChatPreview.startWithChats
import com.selvevik.featureProfile.choose
import com.selvevik.featureProfile.sheet
import com.selvevik.featureUsersSelect.presentation.UsersSelectFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.router
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import com.selvevik.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ChatParticipantsTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /**
     * The texts of the laid-out rows in order, including role labels such as Owner and Admin right
     * after the name they belong to.
     */
    private fun rows() = app.rows(R.id.rvParticipants)

    /**
     * The first laid-out row that shows the name; throws if no such row is on screen.
     */
    private fun row(name: String): View = app.activity.findViewById<RecyclerView>(R.id.rvParticipants).let { list ->
        (0 until list.childCount).map(list::getChildAt).first { name in app.texts(it) }
    }

    /** Ann and Carl (30) in the chat [chatId] of Bob and Ann, the participants shown from its preview. */
    private fun openParticipants(chat: String, chatId: Long, admins: Set<Long> = emptySet()) {
        app.startWithChats {
            accounts["t3"] = StandInServer.Account(30, 1, "Carl")
            // Only chat chatId gets Carl and the admin set; computeIfPresent leaves an absent chat
            // alone.
            chats.computeIfPresent(chatId) { _, it -> it.copy(participants = it.participants + 30L, admins = admins) }
        }
        app.openPreview(chat)
        app.click("Members")
        // Needs more than three entries; for Team, Ann, Owner, Bob Lee and Carl make four.
        app.waitUntil { app.screen() is ChatParticipantsFragment && rows().size > 3 }
    }

    @Test
    fun theOwnerSearchesManagesAndAddsMembers() {
        openParticipants("Team", 100)
        assertEquals(listOf("Ann", "Owner", "Bob Lee", "Carl"), rows())
        // The count is of people and reads 3, while rows() has four entries because of the Owner
        // label.
        assertEquals("3", app.activity.findViewById<android.widget.TextView>(R.id.tvParticipantsCount).text)
        // The lowercase query bo finds Bob Lee.
        app.search("bo")
        app.waitUntil { rows() == listOf("Bob Lee") }
        app.search("")
        app.waitUntil { rows().size == 4 }
        row("Bob Lee").performLongClick()
        app.choose("Make admin")
        app.waitUntil { rows() == listOf("Ann", "Owner", "Bob Lee", "Admin", "Carl") }
        row("Carl").performLongClick()
        app.choose("Remove from the chat")
        app.waitUntil { rows() == listOf("Ann", "Owner", "Bob Lee", "Admin") }
        app.click("Add participants")
        app.waitUntil { app.screen() is UsersSelectFragment && "Carl" in app.texts() }
        app.click("Carl")
        app.click("Add")
        app.waitUntil { app.screen() is ChatParticipantsFragment && "Carl" in rows() }
        row("Bob Lee").performClick()
        app.waitUntil { app.sheet() != null }
    }

    @Test
    fun theOwnerWhoHandsTheGroupOverIsOfferedToLeaveItInThePreview() {
        openParticipants("Team", 100)
        row("Bob Lee").performLongClick()
        app.choose("Transfer ownership")
        // The transfer swaps the labels: Ann becomes Admin and Bob Lee becomes Owner.
        app.waitUntil { rows() == listOf("Ann", "Admin", "Bob Lee", "Owner", "Carl") }
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is ChatPreviewFragment && "Leave group" in app.texts() }
    }

    /** An admin of a channel manages its members but not the owner or other admins; Ann's own row opens settings. */
    @Test
    fun anAdminManagesOnlyMembersAndOwnRowOpensSettings() {
        openParticipants("News", 101, setOf(10L, 30L))
        row("Bob Lee").performLongClick()
        row("Carl").performLongClick()
        // The condition is always true, so this only runs the looper once, letting any dialog from
        // the long clicks appear before the count.
        app.waitUntil { true }
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // Carl becomes a plain member on the server; searching and then clearing the search gets
        // the list to show that new state.
        app.server.chats.computeIfPresent(101L) { _, it -> it.copy(admins = setOf(10L)) }
        app.search("c")
        app.search("")
        app.waitUntil { rows() == listOf("Bob Lee", "Owner", "Ann", "Admin", "Carl") }
        row("Carl").performLongClick()
        // With Carl a member again, Ann as channel admin can make him an admin.
        app.choose("Make admin", listOf("Make admin", "Remove from the chat"))
        app.waitUntil { app.server.chats[101]!!.admins == setOf(10L, 30L) }
        row("Ann").performClick()
        app.waitUntil { app.screen() is SettingsFragment }
    }

    /** A channel's admin who is no workspace admin is offered the channel's options in a member's profile. */
    @Test
    fun aChannelAdminIsOfferedTheChannelOptionsInAMembersProfile() {
        openParticipants("News", 101, setOf(10L))
        row("Carl").performClick()
        app.waitUntil { app.sheet()?.let(app::texts).orEmpty().containsAll(listOf("Carl", "Options")) }
        // The sheet can hold more than one view with the text Options, and the first one that is
        // shown is clicked.
        arrayListOf<View>().apply { app.sheet()!!.findViewsWithText(this, "Options", View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }.performClick()
        app.choose("Make channel admin")
    }

    /** Another chat's preview and members opened over this chat's, as a notification's tap opens them. */
    @Test
    fun anotherChatsPreviewAndMembersShowThatChat() {
        openParticipants("News", 101, setOf(10L))
        router().mainRouter.openChatPreview(100)
        app.waitUntil { app.screen() is ChatPreviewFragment && "Team" in app.texts() && "Members" in app.texts() }
        app.click("Members")
        // Team lists only Ann and Bob Lee, because Carl was added to chat 101 alone, so these rows
        // are chat 100's members.
        app.waitUntil { app.screen() is ChatParticipantsFragment && rows() == listOf("Ann", "Owner", "Bob Lee") }
    }
}
