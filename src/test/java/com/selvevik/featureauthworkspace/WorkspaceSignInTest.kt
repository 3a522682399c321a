package com.selvevik.featureauthworkspace

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.selvevik.chat.AppRun
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.chat.R
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.navigation.Router
import com.selvevik.feature.account.create.presentation.AccountCreateFragment
import com.selvevik.featureGallery.data.AvatarStore
import com.selvevik.featureauthworkspace.presentation.code.InputCodeFragment
import com.selvevik.featureauthworkspace.presentation.create.WorkspaceCreateFragment
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featureauthworkspace.presentation.workspaces.WorkspacesFragment
import com.selvevik.standin.AuthState
import com.selvevik.standin.StandInServer
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class WorkspaceSignInTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /**
     * Waits for the chat list, the end point of a successful sign-in.
     */
    private fun chats() = app.waitUntil { app.screen() is ChatsFragment }

    /**
     * The store bound in the screen's own scope under the account scope. A path put there is what
     * the screen uploads.
     */
    private fun avatarStore(scope: String) = KTP.openScopes("ACCOUNT_SCOPE", scope).getInstance(AvatarStore::class.java)

    /**
     * A temporary image file holding exactly the given bytes; its path is returned.
     */
    private fun file(bytes: ByteArray) = File.createTempFile("avatar", ".png", app.context.cacheDir).apply { writeBytes(bytes) }.path

    /**
     * The last segment of an image URL is the numeric key of the server's image map, so ".../5"
     * reads entry 5. Its second part is the stored bytes.
     */
    private fun imageAt(url: String?) = app.server.images[url!!.substringAfterLast('/').toLong()]!!.second

    /**
     * By default the code is the one the server issued for this login; passing another code tests
     * a wrong one.
     */
    private fun enterCode(login: String, code: String = app.server.auth.codes[login]!!) {
        app.type(R.id.etCode, code)
        app.click(R.id.btnCheckCode)
    }

    @Test
    fun newUserSignsInByEmailAndMakesWorkspaceAccountAndProfileKeptAfterLoggingOut() {
        app.launch()
        app.type(R.id.etEmail, "ann@example.com")
        app.click(R.id.btnSendEmailCode)
        app.waitUntil { app.screen() is InputCodeFragment }
        enterCode("ann@example.com")
        // A new user has no workspaces yet, so the screen offers to create one.
        app.waitUntil { app.screen() is WorkspacesFragment && "Workspace account" in app.texts() }
        app.click(R.id.btnCreateWorkspace)
        app.waitUntil { app.screen() is WorkspaceCreateFragment }
        // The avatar must be set before creating, so that the upload happens with the workspace.
        avatarStore(WorkspaceCreateFragment.SCOPE).workspaceAvatar = file(byteArrayOf(7))
        app.type(R.id.etWorkspaceTitle, "Team")
        app.type(R.id.etWorkspaceDescription, "Our team")
        app.click(R.id.btnCreateWorkspace)
        app.waitUntil { app.screen() is WorkspacesFragment && "Team" in app.texts() }
        app.click("Team")
        // A new workspace account has no profile yet, so picking it leads to profile creation.
        app.waitUntil { app.screen() is AccountCreateFragment }
        val account = app.accounts.getCurrentUserAccount()!!
        assertEquals("Team", account.spaceName)
        assertArrayEquals(byteArrayOf(7), imageAt(account.spacePhoto))

        avatarStore("account_create_view_model_scope").userAvatar = file(byteArrayOf(8))
        app.type(R.id.etFirstName, "Ann")
        // A first name alone does not enable creation.
        assertFalse(app.activity.findViewById<View>(R.id.btnCreateProfile).isEnabled)
        app.type(R.id.etLastName, "Lee")
        // "Done" on the last-name keyboard submits the profile without tapping the button.
        app.activity.findViewById<EditText>(R.id.etLastName).onEditorAction(EditorInfo.IME_ACTION_DONE)
        chats()
        assertEquals("Lee", app.server.accounts[account.token]!!.lastName)
        assertArrayEquals(byteArrayOf(8), imageAt(app.accounts.getCurrentUserAccount()!!.photo))

        app.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionSettings, 0)
        app.click("Log out")
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmed logout returns to the entrance.
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
        app.type(R.id.etEmail, "ann@example.com")
        app.click(R.id.btnSendEmailCode)
        app.waitUntil { app.screen() is InputCodeFragment }
        enterCode("ann@example.com")
        app.waitUntil { app.screen() is WorkspacesFragment && "Team" in app.texts() }
        app.click("Team")
        // Signing in again goes straight to the chats, skipping profile creation.
        chats()
        // The same account comes back with its profile.
        assertEquals(account.id to "Ann", app.accounts.getCurrentUserAccount()!!.let { it.id to it.firstName })
        // The token from before logging out is rejected by the server.
        val old = Request.Builder().url(app.server.url("/api/v1/workspace/members")).header("Authorization", "Bearer ${account.token}").build()
        assertEquals(401, OkHttpClient().newCall(old).execute().code)
    }

    @Test
    fun phoneSignInOpensItsWorkspacesWhichStayAvailableForAddingOne() {
        // A workspace with its phone and an account in it, reached through the login "office".
        app.server.auth.workspaces[1] = AuthState.Workspace(1, "Office", "", "", "12015550123")
        app.server.accounts["office"] = StandInServer.Account(10, 1, "Bob", "Ray")
        app.server.auth.logins["office"] = "12015550123"
        app.launch()
        // Waits for the entrance to show the default country prefix before typing the number.
        app.waitUntil { app.viewWithText("\uD83C\uDDFA\uD83C\uDDF8 +1") != null }
        app.type(R.id.etPhone, "2015550123")
        app.click(R.id.btnSendPhoneCode)
        app.waitUntil { app.screen() is InputCodeFragment }
        // A wrong code only gives a toast and leaves the code screen open for the right one.
        assertEquals("Wrong code", app.toastAfter { enterCode("12015550123", "x") })
        enterCode("12015550123")
        app.waitUntil { app.screen() is WorkspacesFragment && "Workspaces" in app.texts() }
        app.click("Office")
        chats()
        // Signing in by phone picked the workspace's existing account.
        assertEquals("office", app.accounts.getCurrentUserAccount()!!.token)

        // Adding an account from inside the app can still list the workspaces already available.
        KTP.openScope("ACCOUNT_SCOPE").getInstance(Router::class.java).authRouter.openAuthAdd()
        app.click(R.id.btnSelectFromAvailable)
        app.waitUntil { app.screen() is WorkspacesFragment && "Office" in app.texts() }
    }

    @Test
    fun leavingWorkspaceCreationAsksFirst() {
        app.launch()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
        KTP.openScope("ACCOUNT_SCOPE").getInstance(Router::class.java).authRouter.openCreateWorkspace()
        app.waitUntil { app.screen() is WorkspaceCreateFragment }
        // Back does not leave at once: the screen stays until the dialog is confirmed.
        app.activity.onBackPressed()
        app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(app.screen() is WorkspaceCreateFragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
    }

    @Test
    fun inputErrorsAsTheViewModelGivesThem() {
        app.launch()
        // Empty fields are flagged on the field itself.
        app.click(R.id.btnSendEmailCode)
        app.waitUntil { app.fieldError(R.id.etEmail) == "Required field" }
        app.click(R.id.btnSendPhoneCode)
        app.waitUntil { app.fieldError(R.id.etPhone) == "Required field" }
        app.type(R.id.etPhone, "12345")
        // The right characters but the wrong length give a toast, not a field error.
        assertEquals("The number has the wrong length for this country", app.toastAfter { app.click(R.id.btnSendPhoneCode) })
        // A non-digit in the number gives a field error instead.
        app.type(R.id.etPhone, "20155501-3")
        app.click(R.id.btnSendPhoneCode)
        app.waitUntil { app.fieldError(R.id.etPhone) == "Invalid phone number" }
        app.type(R.id.etEmail, "ann")
        app.click(R.id.btnSendEmailCode)
        app.waitUntil { app.fieldError(R.id.etEmail) == "Invalid e-mail address" }

        app.type(R.id.etEmail, "ann@example.com")
        // Makes the e-mail code request fail with the given error type. Each route replaces the
        // previous answer.
        val answer = { type: String -> app.server.route("POST", "/api/v1/auth/code/email") { app.server.badRequest(type) } }
        answer("REGISTRATION_CLOSED")
        assertEquals("Sign-up is closed", app.toastAfter { app.click(R.id.btnSendEmailCode) })
        answer("UNKNOWN_BAD_REQUEST_ERROR")
        assertEquals("Something went wrong. Please try again.", app.toastAfter { app.click(R.id.btnSendEmailCode) })
        // A server failure has its own message, distinct from a bad request.
        app.server.route("POST", "/api/v1/auth/code/email") { MockResponse().setResponseCode(500) }
        assertEquals("The server could not process the request. Please try again later.", app.toastAfter { app.click(R.id.btnSendEmailCode) })
        answer("USER_ALREADY_INVITED")
        app.click(R.id.btnSendEmailCode)
        // An invited user is sent to a separate screen instead of a toast.
        app.waitUntil { app.screen() is DestinationFragment && app.texts().first() == "Already invited" }
    }
}
