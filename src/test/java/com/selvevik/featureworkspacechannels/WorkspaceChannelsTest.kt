/*
 * Checks the workspace channel list that opens from the space selector dialog. It covers the
 * letter-grouped rows, name search, taps that open a channel's chat or its participants, and
 * joining a channel the user is not in. openChannels seeds the server's chats before openWorkspace
 * launches the app, then opens the selector, taps its channels entry and waits for rows. The tall
 * h900dp screen keeps every row laid out, which matters because rows() reads only the list's
 * current children.
 */
package com.selvevik.featureworkspacechannels

import android.view.View
import com.selvevik.chat.AppRun
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.chat.R
import com.selvevik.featureChatParticipants.presentation.ChatParticipantsFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.db.Db
import com.selvevik.db.entity.group.Group
import com.selvevik.featureworkspacechannels.presentation.WorkspaceChannelFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.openWorkspace
import com.selvevik.featureCreateAndSearch.menu
import com.selvevik.featureSpaceSelector.presentation.SpaceSelectorFragment
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import com.selvevik.network.api.models.Message
import com.selvevik.standin.StandInChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class WorkspaceChannelsTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Before
    fun openChannels() {
        // Chat 6 is a hidden channel without user 10, chat 5's only member (20) belongs to
        // workspace 2, and chat 4 is a GROUP, so none of them may be listed.
        listOf(
            StandInChat(1, "CHANNEL", "general", listOf(10, 11, 12), ownerId = 11, about = "All talk"),
            StandInChat(2, "CHANNEL", "Design", listOf(12, 10), visible = false),
            StandInChat(6, "CHANNEL", "Hidden", listOf(11), visible = false),
            StandInChat(3, "CHANNEL", "garden", listOf(11)),
            StandInChat(4, "GROUP", "Friends", listOf(10, 11)),
            StandInChat(5, "CHANNEL", "Elsewhere", listOf(20))
        ).forEach { app.server.chats[it.id] = it }
        app.openWorkspace()
        app.menu(com.selvevik.featurechats.R.id.actionSpaceSelector)
        // The selector is a dialog, so its views live in the dialog window's decor view, not the
        // activity's; waiting until tvSpaceChannels is shown avoids tapping before the dialog lays
        // out.
        app.waitUntil { selector()?.findViewById<View>(R.id.tvSpaceChannels)?.isShown == true }
        selector()!!.findViewById<View>(R.id.tvSpaceChannels).performClick()
        app.waitUntil { app.screen() is WorkspaceChannelFragment && app.rows(R.id.rvChannels).isNotEmpty() }
    }

    /**
     * Null while the dialog fragment, its dialog or its window does not exist yet.
     */
    private fun selector() = app.activity.supportFragmentManager.fragments.filterIsInstance<SpaceSelectorFragment>()
        .firstOrNull()?.dialog?.window?.decorView

    /** A private channel is listed only to its participants. */
    @Test
    fun listsTheWorkspacesChannelsByLetterWithOwnerPeopleAndLock() {
        // Each channel row reads name, member count, owner name, then the about text when set,
        // after a letter header per first letter. Design sorts before the G group, and garden
        // before general.
        assertEquals(
            listOf("D", "Design", "2", "Alex", "G", "garden", "1", "Bob Stone", "general", "3", "Bob Stone", "All talk"),
            app.rows(R.id.rvChannels)
        )
        // mapNotNull skips header rows, which have no ivLock, leaving one visibility per channel
        // row in list order; only the hidden Design channel shows its lock.
        val locks = app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvChannels).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.ivLock)?.visibility }
        }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), locks)
    }

    @Test
    fun searchFindsByNameInAnyCase() {
        app.search("GAR")
        // 'GAR' matches 'garden' despite the case difference.
        app.waitUntil { app.rows(R.id.rvSearchResult) == listOf("garden", "1", "Bob Stone") }
        app.search("zz")
        app.waitUntil { app.rows(R.id.rvSearchResult).isEmpty() && "No matches" in app.texts() }
        app.search("")
        // Clearing the query brings flChannels, the full list, back into view.
        app.waitUntil { app.activity.findViewById<View>(R.id.flChannels).visibility == View.VISIBLE }
    }

    @Test
    fun tapsOpenTheChannelsChatOrItsPeople() {
        // '3' is general's member count; tapping it opens the participants screen, not the chat.
        app.click("3")
        app.waitUntil { app.screen() is ChatParticipantsFragment }
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is WorkspaceChannelFragment && app.rows(R.id.rvChannels).isNotEmpty() }
        app.click("general")
        app.waitUntil { app.screen() is ChatFragment && "general" in app.texts() }
        // The opened chat's counter row must record the group as a CHANNEL; !! fails the test if
        // no counter row was written.
        val counter = KTP.openScope(ACCOUNT_SCOPE).getInstance(Db::class.java).counterDao().getEntityByGroupId(1)!!
        assertEquals(Group.Type.CHANNEL, counter.type)
    }

    @Test
    fun aChannelTheUserIsNotInIsJoinedAndShowsItsMessages() {
        // Adds a server message to chat 3, which the user has not joined; it must show once the
        // tap joins the channel.
        app.server.chats[3]!!.messages += Message(3, 1, 11, 1_000, "Seeds are in")
        app.click("garden")
        app.waitUntil { app.screen() is ChatFragment && "Seeds are in" in app.texts() }
        // After the tap, the server lists user 10 among chat 3's participants.
        assertTrue(10L in app.server.chats[3]!!.participants)
    }
}
