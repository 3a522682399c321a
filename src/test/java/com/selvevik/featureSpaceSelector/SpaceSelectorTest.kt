/*
 * Checks the account sheet from the chat list: tapping the current account only closes the sheet,
 * tapping another one restarts the app into it, logging out removes that account locally and on
 * the server, and adding a workspace leads to the entrance. Each step reopens the sheet through
 * the router and waits for it, then taps a row looked up inside the sheet's own window. The steps
 * depend on each other, since each one starts from the account the previous step left current.
 */
package com.selvevik.featureSpaceSelector

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.selvevik.chat.AppRun
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.core.navigation.Router
import com.selvevik.db.keystore.UserAccount
import com.selvevik.feature.splash.presentation.SplashFragment
import com.selvevik.featureSpaceSelector.presentation.SpaceSelectorFragment
import com.selvevik.featureauthworkspace.click
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class SpaceSelectorTest {
    /**
     * A fresh app run for each test, shut down in tearDown.
     */
    private val app = AppRun()
    /**
     * Two accounts in different spaces. The one signed in last is the one the sheet marks as
     * current.
     */
    private val first = UserAccount(id = 10, spaceId = 1, spaceName = "One", firstName = "Ann", token = "t1")
    private val second = UserAccount(id = 20, spaceId = 2, spaceName = "Two", firstName = "Bob", token = "t2")

    @After
    fun tearDown() = app.close()

    /** Back through the splash screen to the account's chats. */
    private fun restartsInto(account: UserAccount) {
        // Waiting for the splash screen first proves that a restart really happened; otherwise the
        // chat list that was already showing would satisfy the next wait at once.
        app.waitUntil { app.screen() is SplashFragment }
        app.waitUntil { app.screen() is ChatsFragment }
        assertEquals(account, app.accounts.getCurrentUserAccount())
    }

    /**
     * The sheet is drawn in the dialog's own window, so its rows are not under the activity's
     * decor view. Taps are given this lookup as their root. If more than one selector fragment is
     * attached, the newest is used.
     */
    private fun sheet() = app.activity.supportFragmentManager.fragments.filterIsInstance<SpaceSelectorFragment>()
        .last().let { (it as DialogFragment).dialog!!.window!!.decorView }

    /** The app's router, the same across the account scopes that switching opens. */
    private val router by lazy { KTP.openScope("ACCOUNT_SCOPE").getInstance(Router::class.java) }

    /**
     * The sheet opens asynchronously, so this waits until its fragment is attached before any tap.
     */
    private fun openSelector() {
        router.mainRouter.openSpaceSelector()
        app.waitUntil { app.activity.supportFragmentManager.fragments.any { it is SpaceSelectorFragment } }
    }

    @Test
    fun switchesLogsOutAndAddsWorkspaces() {
        // Signing in second and then first leaves first current, which the "(current)" label below
        // relies on.
        app.signIn(second)
        app.signIn(first)
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
        openSelector()
        app.click("One (current)", ::sheet)
        // Tapping the current entry is expected only to dismiss the sheet, so the test waits for
        // the fragment to go before reopening it.
        app.waitUntil { app.activity.supportFragmentManager.fragments.none { it is SpaceSelectorFragment } }
        openSelector()
        app.click("Two", ::sheet)
        restartsInto(second)

        openSelector()
        app.click("Log out", ::sheet)
        // Logging out first asks for confirmation. The positive button on the next line confirms
        // it.
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With the second account gone, the restart falls back to the remaining one.
        restartsInto(first)
        assertEquals(listOf(first), app.accounts.getUserAccounts())
        // The server no longer knows the logged-out account's token.
        assertNull(app.server.accounts["t2"])

        openSelector()
        // The sheet's last action leaves the signed-in flow for the workspace entrance.
        app.click("Add a workspace", ::sheet)
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
    }
}
