/*
 * Tests the settings screen reached from the chat list's toolbar menu. openSettings signs in an
 * account with names and a workspace name, launches, and waits until the account header and
 * version are shown. The first test opens and closes each navigation row, turns notifications off
 * on the server, copies the profile link and checks the support mail intent. The second confirms
 * log out and checks that no accounts are stored.
 */
package com.selvevik.featureSettings

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.selvevik.chat.AppRun
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureSettings.presentation.SettingsFragment
import com.selvevik.featureauthworkspace.click
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featureauthworkspace.toastAfter
import com.selvevik.featurechats.presentation.ChatsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /** Chats, then settings from the toolbar menu. */
    private fun openSettings() {
        // First and last names feed the initials "AL" that the header is waited on for.
        app.signIn(UserAccount(id = 10, spaceId = 1, spaceName = "One", firstName = "Ann", lastName = "Lee", token = "t1"))
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
        app.activity.findViewById<Toolbar>(com.selvevik.chat.R.id.toolbar).menu.performIdentifierAction(R.id.actionSettings, 0)
        app.waitUntil { app.screen() is SettingsFragment && app.texts().containsAll(listOf("AL", "Ann Lee", "One", "Version 1.12.7 (77)")) }
    }

    @Test
    fun showsTheAccountAndRunsEachRow() {
        openSettings()
        // Each row opens a DestinationFragment showing the row's own title, and back must return
        // to settings before the next row.
        listOf("Edit profile", "Contacts", "Language", "Sign-in methods", "Security").forEach { row ->
            app.click(row)
            app.waitUntil { app.screen() is DestinationFragment && row in app.texts() }
            app.activity.onBackPressed()
            app.waitUntil { app.screen() is SettingsFragment }
        }
        // The version block is clicked by id and opens release notes.
        app.click(R.id.llAppVersionBlock)
        app.waitUntil { app.screen() is DestinationFragment && "Release notes" in app.texts() }
        app.activity.onBackPressed()

        // The switch is looked up again on each call, so the wait reads the view on screen once
        // settings is back.
        val notifications = { app.activity.findViewById<SwitchCompat>(R.id.btnNotifications) }
        app.waitUntil { notifications()?.isChecked == true }
        notifications().performClick()
        app.waitUntil { app.server.notifications[10] == false }

        assertEquals("Copied", app.toastAfter { app.click("Copy profile link") })
        val clipboard = app.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link ends with user id 10 and workspace id 1.
        assertEquals("https://web.chat-service.example/im/10/1", clipboard.primaryClip!!.getItemAt(0).text)

        app.click("Ask a question")
        // The mail app is started as a new activity, and Robolectric keeps it for the test to
        // inspect.
        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        val mail = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@chat-service.example", mail.action to mail.dataString)
    }

    @Test
    fun logsOutAfterConfirmation() {
        openSettings()
        app.click("Log out")
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
        // Log out removes every stored account and returns to the workspace entrance.
        assertTrue(app.accounts.getUserAccounts().isEmpty())
    }
}
