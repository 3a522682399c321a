/*
 * Connects the single activity to navigation. onCreate sets up the layout, the call host and the
 * toolbar's back and menu handling. On a first start it asks for the splash screen with whatever
 * the launch intent carried, and later intents start again at the splash. The navigator is
 * attached to CommonRouter only between onResume and onPause, so commands sent outside that window
 * wait in the router's queue. Back is offered to the current screen first and otherwise becomes a
 * router exit.
 */
package com.selvevik.chat.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.core.base.BaseActivity
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.AppNavigator
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.featurevoip.presentation.VoIPCallHost
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.toolbar.StandardToolbar
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.Scope
import toothpick.ktp.KTP

/**
 * The app's only activity: it turns the launch intent into an IntentId for the splash screen and
 * hosts every screen, its toolbar and the back stack.
 */
class MainActivity : BaseActivity() {

    /**
     * Looked up again on every use, so it is always the router of the account scope that is open
     * at that moment.
     */
    private val commonRouter: CommonRouter get() = KTP.openScope(ACCOUNT_SCOPE).getInstance(CommonRouter::class.java)
    /**
     * Lazy because AppNavigator needs the activity; the same instance is attached on every resume.
     */
    private val navigator by lazy { AppNavigator(this, R.id.container) }
    private val standardToolbar: StandardToolbar get() = findViewById(R.id.standardToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The call host observes this activity's lifecycle.
        lifecycle.addObserver(KTP.openScope(ACCOUNT_SCOPE).getInstance(VoIPCallHost::class.java))
        standardToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Menu clicks go to the fragment in the container; a click counts as handled only when
        // that fragment returns true.
        standardToolbar.toolbar.setOnMenuItemClickListener { supportFragmentManager.findFragmentById(R.id.container)?.onOptionsItemSelected(it) == true }
        // A screen asked for before the app was up (a call answered from its notification) is shown, not replaced by the splash.
        if (savedInstanceState == null && !commonRouter.holdsScreen) commonRouter.newRootScreen(Screens.Splash(intentIdOf(intent)))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent that yields an IntentId starts again at the splash; any other intent
        // leaves the current screens as they are.
        intentIdOf(intent)?.let { commonRouter.newRootScreen(Screens.Splash(it)) }
    }

    override fun onResume() {
        super.onResume()
        // Attaching also runs, in order, every command that queued while no host was attached.
        commonRouter.setNavigator(navigator)
    }

    override fun onPause() {
        // Detached before super.onPause, so commands sent from now on queue instead of running
        // against a pausing activity.
        commonRouter.setNavigator(null)
        super.onPause()
    }

    override fun onDestroy() {
        // Closed only when the activity finishes for good. A configuration change leaves
        // isFinishing false, so the scope survives re-creation.
        if (isFinishing) KTP.closeScope(SCOPE)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.container) as? BaseMvvmFragment
        // A screen that returns true has handled Back itself. Otherwise the router pops one entry,
        // or finishes the activity when the root is showing (see AppNavigator).
        if (screen?.onBackPressed() != true) commonRouter.exit()
    }

    /** Under the current account's scope, which is opened again when the account changes. */
    override fun baseScope(): Scope = KTP.openScopes(ACCOUNT_SCOPE, SCOPE)

    override fun updateToolbarState(toolbarState: ToolbarState) {
        // Only Standard states change the toolbar; other kinds are ignored here.
        if (toolbarState is ToolbarState.Standard) {
            standardToolbar.visibility = if (toolbarState.toolBarVisibility) View.VISIBLE else View.GONE
            standardToolbar.handleData(toolbarState)
        }
    }

    /**
     * Checked in order: share intent, then a link in the data Uri, then the notification extra.
     * The first match wins, and null means a plain launch.
     */
    private fun intentIdOf(intent: Intent): IntentId? = IntentId.ShareId.handleShareIntent(intent)
        ?: intent.data?.let { IntentId.LinkId.handleLinkUri(it) }
        ?: intent.getParcelableExtra(EXTRA_NOTIFICATION_ID)

    companion object {
        private const val SCOPE = "MAIN_ACTIVITY_SCOPE"

        /** The IntentId.NotificationId that a message notification opens the app with. */
        const val EXTRA_NOTIFICATION_ID = "com.selvevik.chat.NOTIFICATION_ID"
    }
}
