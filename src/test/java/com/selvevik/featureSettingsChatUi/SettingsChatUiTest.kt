/*
 * Tests the chat appearance settings: the theme radio group, the text size and the preview
 * message. open goes from chats through the settings menu to this screen; press sends a real
 * touch; restart tears the activity down, resets the night mode, reapplies the kept theme and
 * opens the screen again. The first test checks that night mode and text size apply at once and
 * survive a restart, and that the system choice stays system. The second checks a radio item built
 * in code.
 */
package com.selvevik.featureSettingsChatUi

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.selvevik.chat.AppRun
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureSettingsChatUi.presentation.SettingsChatUiFragment
import com.selvevik.featureSettingsChatUi.presentation.radio.ChatUiRadioItem
import com.selvevik.featureauthworkspace.click
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.shareui.utils.ThemeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsChatUiTest {
    private val app = AppRun()

    @After
    fun tearDown() {
        // The default night mode is global across the process, so it is reset here to keep later
        // tests from starting in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.close()
    }

    /** Chats, settings from the toolbar menu, then its chat appearance row. */
    private fun open() {
        app.launch()
        app.waitUntil { app.screen() is ChatsFragment }
        app.activity.findViewById<Toolbar>(com.selvevik.chat.R.id.toolbar).menu.performIdentifierAction(R.id.actionSettings, 0)
        app.click("Chat appearance")
        app.waitUntil { app.screen() is SettingsChatUiFragment }
    }

    /**
     * Reads the checked state of any Checkable view by id.
     */
    private fun checked(id: Int) = (app.activity.findViewById<View>(id) as Checkable).isChecked

    /**
     * A down then an up event at 0,0 goes through the view's touch handling, not through
     * performClick.
     */
    private fun press(item: View) =
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { item.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }

    /** A new start: the app applies the kept theme (ChatApp), the screen shows the kept choices. */
    private fun restart() {
        // The running activity is torn down before the theme is reapplied.
        app.controller!!.pause().stop().destroy()
        // Resetting first means the night mode seen afterwards comes only from what
        // ThemeHelper.init reads back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        ThemeHelper.init(app.context)
        open()
    }

    /**
     * True when the activity's configuration carries the night flag of uiMode.
     */
    private fun night() = app.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The preview's text size in sp. */
    private fun previewSize() = app.activity.findViewById<TextView>(R.id.tvMessageLeft).let { it.textSize / it.resources.displayMetrics.scaledDensity }

    @Test
    fun appliesThemeAndTextSizeAtOnceAndKeepsThem() {
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        open()
        // Defaults are the system theme and 16sp text.
        assertEquals(listOf(true, true, 16f), listOf(checked(R.id.rBtnSystem), checked(R.id.rBtn16), previewSize()))

        press(app.activity.findViewById(R.id.rBtnNight))
        // Choosing night mode recreates the screen, so the wait also checks that the screen is
        // back and the radio checked.
        app.waitUntil { night() && app.screen() is SettingsChatUiFragment && checked(R.id.rBtnNight) }
        app.click(R.id.rBtn22)
        // A new text size reaches the preview at once, without waiting.
        assertEquals(22f, previewSize())

        restart()
        // After a restart, night mode, both radio choices and 22sp are all still in effect.
        assertEquals(listOf(true, true, true, 22f), listOf(night(), checked(R.id.rBtnNight), checked(R.id.rBtn22), previewSize()))

        // The system option is kept as such: the app goes on following the device.
        press(app.activity.findViewById(R.id.rBtnSystem))
        // Choosing system sets the default mode to follow the system, not to a fixed day mode.
        app.waitUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && app.screen() is SettingsChatUiFragment && checked(R.id.rBtnSystem) }
        restart()
        assertEquals(listOf(true, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM), listOf(checked(R.id.rBtnSystem), AppCompatDelegate.getDefaultNightMode()))
    }

    @Test
    fun anItemMadeInCodeIsCheckedAndClickedByATouch() {
        var clicked = false
        app.launch()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
        // The item is built from code, not from a layout, and its listener records the click.
        val item = ChatUiRadioItem(app.activity).apply { setOnClickListener { clicked = true } }
        press(item)
        // One touch both checks the item and runs its click listener.
        assertEquals(listOf(true, true), listOf(item.isChecked, clicked))
    }
}
