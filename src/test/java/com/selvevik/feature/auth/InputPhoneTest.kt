/*
 * Walks through phone sign-in: from the start screen to phone entry, a blank number rejected,
 * Germany picked through the country search, and a sent number that reaches the code screen.
 */
package com.selvevik.feature.auth

import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.feature.auth.presentation.InputPhoneFragment
import com.selvevik.featureCountrySelect.presentation.SelectCountryFragment
import com.selvevik.featureauthworkspace.click
import com.selvevik.featureauthworkspace.fieldError
import com.selvevik.featureauthworkspace.presentation.code.InputCodeFragment
import com.selvevik.featureauthworkspace.search
import com.selvevik.featureauthworkspace.type
import com.selvevik.featureauthworkspace.viewWithText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputPhoneTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun phoneWithItsCountryGetsTheCode() {
        app.launch()
        app.click("Sign in by phone only")
        app.waitUntil { app.screen() is InputPhoneFragment }
        // The send button starts disabled while the field is empty.
        assertFalse(app.activity.findViewById<android.view.View>(R.id.btnSendPhone).isEnabled)
        // A single space lets the send go through, and the Required field error that follows shows
        // that a blank number counts as missing.
        app.type(R.id.etPhoneNumber, " ")
        app.click(R.id.btnSendPhone)
        app.waitUntil { app.fieldError(R.id.etPhoneNumber) == "Required field" }

        app.click(R.id.spCodeSelector)
        app.waitUntil { app.screen() is SelectCountryFragment && "\uD83C\uDDE6\uD83C\uDDEB Afghanistan +93" in app.texts() }
        // The search narrows the list so that the Germany row is on screen to be clicked.
        app.search("germ")
        app.click("\uD83C\uDDE9\uD83C\uDDEA Germany +49")
        app.waitUntil { app.screen() is InputPhoneFragment && app.viewWithText("\uD83C\uDDE9\uD83C\uDDEA +49") != null }
        app.type(R.id.etPhoneNumber, "30123456")
        app.click(R.id.btnSendPhone)
        app.waitUntil { app.screen() is InputCodeFragment }
        // The server stores the code under the country code and the number joined without a plus:
        // 49 and 30123456 give 4930123456.
        assertTrue(app.server.auth.codes.containsKey("4930123456"))
    }
}
