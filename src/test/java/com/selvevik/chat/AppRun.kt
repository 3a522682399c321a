/*
 * Helpers shared by the Robolectric tests: launching the activity, polling the main looper and
 * reading what is on screen. A test that needs an account signs in first, then launches, then acts
 * and waits. close must run after each test, so that the server is shut down before the next test
 * starts its own on the same port.
 */
package com.selvevik.chat

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.selvevik.chat.presentation.MainActivity
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import com.selvevik.standin.StandInServer
import java.net.URI
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import toothpick.ktp.KTP

/**
 * Runs the app as a user would: the server stand-in on the port of the server_url setting, the
 * launcher activity started with an intent, and the main looper turned until the screen settles.
 */
class AppRun {
    val context: Context = RuntimeEnvironment.getApplication()
    val server = StandInServer().apply { start(URI(context.getString(R.string.server_url)).port) }
    /** The app's own store, so that signing in opens the account's scope with its token. */
    val accounts: AccountsStore = KTP.openScope(ACCOUNT_SCOPE).getInstance(AccountsStore::class.java)
    var controller: ActivityController<MainActivity>? = null
    /**
     * Throws until launch has set the controller.
     */
    val activity: MainActivity get() = controller!!.get()

    /**
     * Saves the account with the server, then on the device, and makes it current (the app then
     * reads the account's server events at once, which the server answers only for an account it knows).
     */
    fun signIn(account: UserAccount): UserAccount {
        server.accounts[account.token] = StandInServer.Account(account.id, account.spaceId, account.firstName ?: "")
        accounts.saveUserAccount(account)
        accounts.setCurrentUserAccount(account.id)
        return account
    }

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity {
        // setup runs the activity up to resumed and visible; close later pauses, stops and
        // destroys it.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return activity
    }

    /** Turns the main looper until the condition holds (background work posts back to it). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle runs every task already posted to the main looper, so results that background
            // threads posted back are applied before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // On timeout, the failure message lists the screen's texts, which shows where the app
            // stopped.
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts()}" }
            // The pause gives background threads time to post their results.
            Thread.sleep(20)
        }
    }

    fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The texts that the screen shows. */
    fun texts(view: View = activity.window.decorView): List<String> = when {
        // A hidden view drops its whole subtree, since the recursion never reaches its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are left out, so an empty field adds nothing.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun close() {
        try {
            controller?.pause()?.stop()?.destroy()
        } finally {
            server.shutdown()
        }
    }
}
