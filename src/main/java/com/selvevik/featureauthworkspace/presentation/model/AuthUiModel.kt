/*
 * UI models for the two sign-in methods, as read into the fields of the input screen.
 */
package com.selvevik.featureauthworkspace.presentation.model

import com.selvevik.shareui.StringResources

/** A way to sign in as the input screen shows it: the typed value and its field error, if any. */
sealed class AuthUiModel {
    /**
     * exception is null when the e-mail has no error to show.
     */
    data class AuthEmailUiModel(val email: String, val exception: StringResources?) : AuthUiModel()

    /** [countryCode] is the text of the country selector, e.g. a flag and "+49". */
    data class AuthPhoneUiModel(val phone: String, val countryCode: String, val exception: StringResources?) : AuthUiModel()
}
