package com.selvevik.featureProfile

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.selvevik.chat.AppRun
import com.selvevik.featureProfile.presentation.UserProfileFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featureworkspacemember.openWorkspace
import com.selvevik.featureworkspacemember.router
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import com.selvevik.featureworkspacemember.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The text of the clipboard's first item, or null while nothing has been copied.
 */
fun AppRun.clip() = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

/** The open profile sheet's view. */
fun AppRun.sheet(): View? = activity.supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().firstOrNull()?.view

/** Picks [item] in the shown select dialog, whose items (when given) are [items]. */
fun AppRun.choose(item: String, items: List<String>? = null) {
    // Waits until the latest dialog is a shown AlertDialog before reading its list.
    waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    // Item titles are read through the list adapter, in order.
    val titles = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    items?.let { assertEquals(it, titles) }
    // Picks the first item whose title starts with item; with no match the index is -1.
    list.performItemClick(null, titles.indexOfFirst { it.startsWith(item) }, 0)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class UserProfileTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()


    /**
     * Texts of the sheet only; empty while no sheet is open.
     */
    private fun texts() = app.sheet()?.let(app::texts).orEmpty()

    /**
     * Several views may carry the same text, so the first one that is shown is clicked.
     */
    private fun tap(text: String) = arrayListOf<View>().apply { app.sheet()!!.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }
        .first { it.isShown }.performClick()

    private fun openProfile(name: String) {
        app.waitUntil { name in app.texts() }
        app.click(name)
        app.waitUntil { name in texts() }
    }

    private fun openMembers(role: String = "USER") {
        app.openWorkspace()
        // The role is changed after openWorkspace and before the members screen opens, so the
        // screen shows the role's actions.
        app.server.accounts.getValue("t1").role = role
        app.server.accounts.getValue("token13").email = "carl@example.org"
        router().mainRouter.openSpaceMembers()
        app.waitUntil { app.screen() is WorkspaceMembersFragment && "Bob Stone" in app.texts() }
    }

    @Test
    fun aMemberCopiesTheLinkAndEMailAndWritesToTheUser() {
        openMembers()
        openProfile("beth")
        app.waitUntil { texts().containsAll(listOf("beth@example.org", "Write", "Call")) }
        assertFalse("Options" in texts())
        tap("Copy profile link")
        // The profile link ends with user id 14 and workspace id 1.
        app.waitUntil { app.clip()?.endsWith("/im/14/1") == true }
        tap("beth@example.org")
        app.choose("Copy", listOf("Send e-mail", "Copy"))
        app.waitUntil { app.clip() == "beth@example.org" }
        tap("Write")
        app.waitUntil { app.screen() is ChatFragment && app.sheet() == null }
        // Writing creates a P2P chat on the server between user 10 and user 14.
        assertTrue(app.server.chats.values.any { it.type == "P2P" && it.participants.toSet() == setOf(10L, 14L) })
    }

    @Test
    fun theOwnerManagesMembersButNotTheOwner() {
        openMembers("OWNER")
        openProfile("Alex")
        app.waitUntil { "Write" in texts() }
        // The owner gets no Options on this profile.
        assertFalse("Options" in texts())
        tap("Close")
        app.waitUntil { app.sheet() == null }
        openProfile("Bob Stone")
        app.waitUntil { "Options" in texts() }
        tap("Options")
        app.choose("Remove from admins", null)
        // Removing admin rights sets the token11 account's role to USER and closes the sheet.
        app.waitUntil { app.server.accounts.getValue("token11").role == "USER" && app.sheet() == null }
        // The Deactivated filter is needed to reach the deactivated account.
        app.click("Deactivated")
        openProfile("Carl")
        app.waitUntil { "Account deactivated" in texts() && "Options" in texts() }
        tap("Options")
        // A deactivated account's Options hold the one item checked here.
        app.choose("Send activation link", listOf("Send activation link"))
        // The e-mail set on the token13 account in openMembers is the one recorded as invited.
        app.waitUntil { "carl@example.org" in app.server.invited && ShadowToast.getTextOfLatestToast() == "Activation link sent" }
    }
}
