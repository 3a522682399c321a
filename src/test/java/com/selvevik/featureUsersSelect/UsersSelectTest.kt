package com.selvevik.featureUsersSelect

import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.AppRun
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.feature.channel.create.presentation.ChannelCreateFragment
import com.selvevik.featureUsersSelect.presentation.UsersSelectFragment
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.featureworkspacechannels.presentation.WorkspaceChannelFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.openWorkspace
import com.selvevik.featureworkspacemember.router
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import com.selvevik.standin.StandInChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.ktp.KTP

/**
 * A 900dp-tall screen lets the lists lay out enough rows at once for the comparisons to see every
 * entry, since a RecyclerView only creates the rows that fit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class UsersSelectTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /**
     * Texts of the chips for the members picked so far, in the order they were picked.
     */
    private fun selected() = app.rows(R.id.rvSelectedUsers)

    /**
     * The screen appears before its list is filled, so both conditions must hold before any row is
     * tapped.
     */
    private fun waitForUsers() = app.waitUntil { app.screen() is UsersSelectFragment && app.rows(R.id.rvUsers).isNotEmpty() }

    @Test
    fun newChannelWithThePickedMembersOpensItsChat() {
        app.openWorkspace()
        router().mainRouter.openSpaceChannels()
        app.waitUntil { app.screen() is WorkspaceChannelFragment }
        // "New channel" on the channel list opens the creation form; its "Next" leads to the
        // picker.
        app.click("New channel")
        app.waitUntil { app.screen() is ChannelCreateFragment }
        app.activity.findViewById<EditText>(R.id.etChannelName).setText("Launch")
        app.activity.findViewById<EditText>(R.id.etChannelDescription).setText("Plans")
        // Turning the private switch on is what makes the created channel come back with visible =
        // false below.
        app.activity.findViewById<SwitchCompat>(R.id.swChannelPrivate).isChecked = true
        app.click("Next")
        waitForUsers()
        // Without the user and the deactivated member.
        assertEquals(listOf("A", "Alex", "B", "beth", "beth@example.org", "Bob Stone"), app.rows(R.id.rvUsers))
        // The row shows "Bob Stone" but the chip shows "Bob"; tapping the chip removes the pick
        // again.
        app.click("Bob Stone")
        app.waitUntil { selected() == listOf("Bob") }
        app.click("Bob")
        app.waitUntil { selected().isEmpty() }
        app.click("Bob Stone")
        // Search matches inside the name: "st" finds only "Bob Stone".
        app.search("st")
        app.waitUntil { app.rows(R.id.rvUsersSearch) == listOf("Bob Stone") }
        val found = app.activity.findViewById<RecyclerView>(R.id.rvUsersSearch).getChildAt(0)
        // A member picked before searching stays checked in the search results.
        assertTrue(found.findViewById<CheckBox>(R.id.cbMemberSelected).isChecked)
        // Matching ignores case: "BETH" finds both the name and the address.
        app.search("BETH")
        app.waitUntil { app.rows(R.id.rvUsersSearch) == listOf("beth", "beth@example.org") }
        app.click("beth")
        // Chips keep the order of picking: Bob first, then beth.
        app.waitUntil { selected() == listOf("Bob", "beth") }
        // Clearing the query brings back the full list before creating.
        app.search("")
        app.click("Create")
        app.waitUntil { app.screen() is ChatFragment && "Launch" in app.texts() }
        val channel = app.server.chats.values.single()
        // The participants are the creator 10 followed by the two picked members 11 and 14. The
        // owner is the creator, and the description is carried over.
        assertEquals(StandInChat(channel.id, "CHANNEL", "Launch", listOf(10, 11, 14), channel.createdAt, ownerId = 10, about = "Plans", visible = false), channel)
        // The creator's local record for the new channel must mark them as owner.
        val db = KTP.openScope(ACCOUNT_SCOPE).getInstance(Db::class.java)
        assertEquals(GroupRole.OWNER, db.counterDao().getEntityByGroupId(channel.id)!!.role)
    }

    @Test
    fun addsThePickedMembersToTheChatAndGoesBack() {
        // An existing group of 10 and 12 that the picked member is added to.
        app.server.chats[7] = StandInChat(7, "GROUP", "Friends", listOf(10, 12))
        app.openWorkspace()
        router().mainRouter.openUsersSelectByChat(7)
        waitForUsers()
        app.click("Bob Stone")
        app.waitUntil { selected() == listOf("Bob") }
        app.click("Add")
        app.waitUntil { app.screen() is ChatsFragment }
        // The new member 11 is appended after the existing participants.
        assertEquals(listOf(10L, 12L, 11L), app.server.chats[7]!!.participants)
    }

    @Test
    fun groupFlowGoesOnToGroupCreation() {
        app.openWorkspace()
        // The group flow is opened directly through the navigation router with a model asking for
        // the group feature, without the current user.
        KTP.openScope(ACCOUNT_SCOPE).getInstance(CommonRouter::class.java)
            .navigateTo(Screens.UsersSelect(InitDataModel(InitDataModel.FeatureFlow.GROUP, inviteLink = "", includingMe = false)))
        waitForUsers()
        app.click("Alex")
        app.waitUntil { selected() == listOf("Alex") }
        app.click("Next")
        // In this flow "Next" goes on to the group creation screen instead of creating anything.
        app.waitUntil { app.screen() is DestinationFragment && "New group" in app.texts() }
    }
}
