package com.selvevik.featureworkspacemember

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.Router
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import com.selvevik.standin.StandInServer.Account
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

    /** The rows' texts, without the avatars' initials. */
    private fun rows(): List<String> = app.activity.findViewById<RecyclerView>(R.id.rvMembers).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .flatMap { row -> app.texts(row) - listOfNotNull(row.findViewById<TextView>(R.id.tvInitials)?.text?.toString()) }
    }

    private fun search(query: String) = app.activity.findViewById<SearchView>(R.id.svSearch).setQuery(query, false)

    private fun click(text: String) {
        fun find(view: View): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(app.activity.window.decorView)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun openMembers() {
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        listOf(
            Account(11, 1, "Bob", "Stone", role = "ADMIN"), Account(12, 1, "Alex", role = "OWNER"),
            Account(13, 1, "Carl", deactivated = true), Account(14, 1, "beth", email = "beth@example.org"),
            Account(20, 2, "Other")
        ).forEach { app.server.accounts["token${it.id}"] = it }
        app.launch()
        app.waitUntil { app.screen() is DestinationFragment }
        KTP.openScope(ACCOUNT_SCOPE).getInstance(Router::class.java).mainRouter.openSpaceMembers()
        app.waitUntil { app.screen() is WorkspaceMembersFragment && rows().isNotEmpty() }
    }

    @Test
    fun listsTheWorkspacesActiveMembersUnderLetterHeaders() {
        openMembers()
        app.waitUntil { rows() == listOf("A", "Alex", "Owner", "Ann", "B", "Bob Stone", "Admin", "beth", "beth@example.org") }
    }

    @Test
    fun chipsExcludeEachOtherAndTurningOneOffShowsAllAgain() {
        openMembers()
        click("Admins and owners")
        app.waitUntil { rows() == listOf("Bob Stone", "Admin", "Alex", "Owner") }
        click("Deactivated")
        app.waitUntil { rows() == listOf("Carl") }
        assertEquals(false, app.activity.findViewById<View>(R.id.tvAdminSort).isSelected)
        click("Deactivated")
        app.waitUntil { rows().first() == "A" && "Carl" !in rows() }
    }

    @Test
    fun searchAndTapOpenTheProfileOrOwnSettings() {
        openMembers()
        search("st")
        app.waitUntil { rows() == listOf("Bob Stone", "Admin") }
        search("zz")
        app.waitUntil { rows().isEmpty() && "No matches" in app.texts() }
        search("")
        app.waitUntil { rows().size == 9 }
        click("Bob Stone")
        app.waitUntil { app.screen() is DestinationFragment && "Profile" in app.texts() }
        app.activity.onBackPressed()
        app.waitUntil { app.screen() is WorkspaceMembersFragment && rows().isNotEmpty() }
        click("Ann")
        app.waitUntil { app.screen() is DestinationFragment && "Settings" in app.texts() }
    }
}
