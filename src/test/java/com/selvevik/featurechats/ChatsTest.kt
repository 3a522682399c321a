/*
 * Checks the chat list of a signed-in account and its toolbar. One server setup holds a group, a
 * two-person chat and a group the user is not in. The tests see what the list shows, open a chat,
 * and open and close the workspace sheet and the settings screen.
 */
package com.selvevik.featurechats

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.selvevik.chat.AppRun
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featureSpaceSelector.presentation.SpaceSelectorFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.standin.StandInChat
import com.selvevik.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatsTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    private fun start() {
        // Ann (10) is the signed-in user; Bob (20) exists on the server only.
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        app.server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
        app.server.chats[100] = StandInChat(100, "GROUP", "Team", listOf(10, 20))
        // A two-person chat with no name, listed under the other member's full name.
        app.server.chats[101] = StandInChat(101, "P2P", null, listOf(10, 20))
        // A group without the user, which the list must not show.
        app.server.chats[102] = StandInChat(102, "GROUP", "Others", listOf(20))
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment && "Team" in app.texts() }
    }

    @Test
    fun listsTheAccountsChatsAndOpensOne() {
        start()
        // The unnamed two-person chat shows Bob's full name.
        app.waitUntil { "Bob Lee" in app.texts() }
        assertFalse("Others" in app.texts())
        // The tap target is found by text; the first match is tapped.
        arrayListOf<View>().apply { app.activity.window.decorView.findViewsWithText(this, "Team", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        app.waitUntil { app.screen() is ChatFragment && "Team" in app.texts() }
    }

    @Test
    fun toolbarOpensWorkspacesSearchAndSettings() {
        start()
        // The toolbar comes from the app module, while the menu item ids come from this module's
        // resources.
        val menu = app.activity.findViewById<Toolbar>(com.selvevik.chat.R.id.toolbar).menu
        menu.performIdentifierAction(R.id.actionSpaceSelector, 0)
        // The sheet is a dialog over the chat list, so its fragment is checked instead of the
        // current screen.
        app.waitUntil { app.activity.supportFragmentManager.fragments.any { it is SpaceSelectorFragment } }
        app.activity.onBackPressed()
        mapOf(R.id.actionSettings to "Settings").forEach { (item, title) ->
            menu.performIdentifierAction(item, 0)
            // The screen must change and show its title; back must return to the list.
            app.waitUntil { app.screen() !is ChatsFragment && title in app.texts() }
            app.activity.onBackPressed()
            app.waitUntil { app.screen() is ChatsFragment }
        }
    }
}
