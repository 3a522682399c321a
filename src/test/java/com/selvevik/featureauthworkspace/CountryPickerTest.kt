/*
 * Checks the country picker on the workspace entrance. The test searches by name and by dialling
 * code, picks a country and sees the entrance show its code. It then sees the phone check use that
 * country's rules. A second test shows that a locale with only a language still opens the
 * entrance.
 */
package com.selvevik.featureauthworkspace

import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.featureCountrySelect.presentation.SelectCountryFragment
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CountryPickerTest {
    private val app = AppRun()
    /**
     * The exact text of the row that both searches must show and that is then tapped.
     */
    private val germany = "\uD83C\uDDE9\uD83C\uDDEA Germany +49"

    @After
    fun tearDown() = app.close()

    @Test
    fun searchByNameOrCodeAndTheChoiceGoesBackToTheEntrance() {
        app.launch()
        app.click(R.id.tvCountryCode)
        // Waiting for a known row ensures the list has loaded before the first search.
        app.waitUntil { app.screen() is SelectCountryFragment && "\uD83C\uDDE6\uD83C\uDDEB Afghanistan +93" in app.texts() }
        app.search("germ")
        // A name search keeps the match and drops other countries.
        app.waitUntil { app.texts().containsAll(listOf(germany)) && app.texts().none { it.contains("France") } }
        app.search("49")
        // A digit search matches codes that contain the digits, so +249 is listed next to +49.
        app.waitUntil { app.texts().containsAll(listOf(germany, "\uD83C\uDDF8\uD83C\uDDE9 Sudan +249")) }
        app.click(germany)
        // After the pick the entrance shows the chosen prefix and code.
        app.waitUntil { app.screen() is WorkspaceEntranceFragment && app.viewWithText("\uD83C\uDDE9\uD83C\uDDEA +49") != null }
        app.type(R.id.etPhone, "2015550123")
        // The length check uses the chosen country, so this number is rejected.
        assertEquals("The number has the wrong length for this country", app.toastAfter { app.click(R.id.btnSendPhoneCode) })
    }

    /** A locale without a country has no example number: the entrance still opens. */
    @Test
    @Config(qualifiers = "en")
    fun localeWithoutCountryStillOpensTheEntrance() {
        app.launch()
        // With no region the code label falls back to " +0", and the entrance still opens.
        app.waitUntil { app.viewWithText(" +0") != null }
    }
}
