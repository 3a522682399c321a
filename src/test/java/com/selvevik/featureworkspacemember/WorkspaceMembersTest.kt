/*
 * Checks the workspace members screen: active members under letter headers, the filter chips,
 * search, taps on a row, and the admin-or-owner check the profile sheet uses. Each test calls
 * openMembers, which runs openWorkspace, opens the screen through the main router and waits for
 * rows. Assertions poll rows() because the list fills asynchronously.
 */
package com.selvevik.featureworkspacemember

import android.view.View
import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.featureProfile.presentation.UserProfileFragment
import com.selvevik.featureProfile.sheet
import com.selvevik.featureSettings.presentation.SettingsFragment
import com.selvevik.featureworkspacemember.domain.CheckCurrentAccountForAdminOrOwnerUseCase
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class WorkspaceMembersTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    private fun rows() = app.rows(R.id.rvMembers)

    private fun openMembers() {
        app.openWorkspace()
        router().mainRouter.openSpaceMembers()
        app.waitUntil { app.screen() is WorkspaceMembersFragment && rows().isNotEmpty() }
    }

    @Test
    fun listsTheWorkspacesActiveMembersUnderLetterHeaders() {
        openMembers()
        // Deactivated account 13 and account 20 from workspace 2 are absent. A role or email line
        // follows its name, and the lower-case name of account 14 still sorts under B.
        app.waitUntil { rows() == listOf("A", "Alex", "Owner", "Ann", "B", "beth", "beth@example.org", "Bob Stone", "Admin") }
    }

    @Test
    fun chipsExcludeEachOtherAndTurningOneOffShowsAllAgain() {
        openMembers()
        app.click("Admins and owners")
        // With a chip on, letter headers are dropped, and only accounts 11 (ADMIN) and 12 (OWNER)
        // remain.
        app.waitUntil { rows() == listOf("Bob Stone", "Admin", "Alex", "Owner") }
        app.click("Deactivated")
        app.waitUntil { rows() == listOf("Carl") }
        // Turning Deactivated on turns the admin chip off, as tvAdminSort's unselected state
        // shows.
        assertEquals(false, app.activity.findViewById<View>(R.id.tvAdminSort).isSelected)
        app.click("Deactivated")
        // Tapping the same chip again clears the filter: headers return and the deactivated
        // account is gone.
        app.waitUntil { rows().first() == "A" && "Carl" !in rows() }
    }

    @Test
    fun searchAndTapOpenTheProfileOrOwnSettings() {
        openMembers()
        app.search("st")
        app.waitUntil { rows() == listOf("Bob Stone", "Admin") }
        app.search("carl")
        // Search does not reach the deactivated account.
        app.waitUntil { rows().isEmpty() && "No matches" in app.texts() }
        app.search("")
        // The nine texts are the full list with its headers.
        app.waitUntil { rows().size == 9 }
        app.click("Bob Stone")
        app.waitUntil { app.sheet() != null }
        app.activity.supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().single().dismiss()
        app.waitUntil { app.screen() is WorkspaceMembersFragment && rows().isNotEmpty() }
        // Tapping the signed-in user's own row opens settings instead of a profile sheet.
        app.click("Ann")
        app.waitUntil { app.screen() is SettingsFragment && "Ann" in app.texts() }
    }

    /** As the profile sheet asks it, from its own scope. */
    @Test
    fun tellsWhetherTheUserIsAnAdminOrOwnerOfTheWorkspace() {
        openMembers()
        // Opens the profile's child scope under ACCOUNT_SCOPE and installs WorkspaceMembersModule,
        // so the use case resolves as it does for the sheet.
        val scope = KTP.openScopes(ACCOUNT_SCOPE, "profile_view_model_scope").installModules(WorkspaceMembersModule())
        val answers = mutableListOf<Boolean>()
        // execute hands its answer to the callback, so results are collected in a list and polled.
        scope.getInstance(CheckCurrentAccountForAdminOrOwnerUseCase::class.java).execute(Unit, { answers += it })
        app.waitUntil { answers == listOf(false) }
        // A server role change alone is not picked up. Searching away and back reloads the
        // members, and the wait for the signed-in row at index 4 to read 'Owner' confirms the new
        // role arrived before the second check.
        app.server.accounts.getValue("t1").role = "OWNER"
        app.search("x")
        app.search("")
        app.waitUntil { rows().take(3) == listOf("A", "Alex", "Owner") && rows()[4] == "Owner" }
        scope.getInstance(CheckCurrentAccountForAdminOrOwnerUseCase::class.java).execute(Unit, { answers += it })
        app.waitUntil { answers == listOf(false, true) }
    }
}
