/*
 * Shared helpers for the workspace tests. openWorkspace signs in user 10 in workspace 1, registers
 * five more server accounts and waits for the chats list. The other helpers read or drive what the
 * activity shows: rows flattens a shown list's row texts, search sets the search field's query,
 * and click finds a visible text and taps the nearest ancestor that takes clicks.
 */
package com.selvevik.featureworkspacemember

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.Router
import com.selvevik.db.keystore.UserAccount
import com.selvevik.standin.StandInServer.Account
import toothpick.ktp.KTP

/**
 * Ann (10) signed in to workspace 1 with Bob Stone (admin), Alex (owner), Carl (deactivated) and
 * beth; Other is in workspace 2. The app is launched and shows the chats.
 */
fun AppRun.openWorkspace() {
    signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
    listOf(
        Account(11, 1, "Bob", "Stone", role = "ADMIN"), Account(12, 1, "Alex", role = "OWNER"),
        Account(13, 1, "Carl", deactivated = true), Account(14, 1, "beth", email = "beth@example.org"),
        Account(20, 2, "Other")
    ).forEach { server.accounts["token${it.id}"] = it }
    launch()
    waitUntil { screen() is ChatsFragment }
}

/**
 * Looks the Router up in ACCOUNT_SCOPE on each call rather than holding one.
 */
fun router(): Router = KTP.openScope(ACCOUNT_SCOPE).getInstance(Router::class.java)

/** The texts of a shown list's rows, without the avatars' initials. */
fun AppRun.rows(listId: Int): List<String> = activity.findViewById<RecyclerView>(listId).takeIf { it.isShown }.let { list ->
    (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }.flatMap { row ->
        texts(row) - listOfNotNull(R.id.tvInitials, R.id.tvMemberInitials).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
    }
}

/**
 * submit is false, so this only sets the query text; any filtering comes from the view's query
 * listener.
 */
fun AppRun.search(query: String) = activity.findViewById<SearchView>(R.id.svSearch).setQuery(query, false)

/** Taps the visible text (or what holds it and takes taps). */
fun AppRun.click(text: String) {
    // Depth-first in child order. An invisible view prunes its whole subtree, and only an exact
    // whole-text match counts, so the first match in layout order wins.
    fun find(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // The failure message lists the screen's texts to show what was there instead.
    var view = checkNotNull(find(activity.window.decorView)) { "no $text in ${texts()}" }
    // Climbs to the first ancestor with a click listener; if none takes clicks up to the decor
    // view, casting its parent to View throws.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}
