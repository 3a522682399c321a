/*
 * States the auth view model emits: the selected country's code, an error for the phone field, and
 * a general error given as a string resource id.
 */
package com.selvevik.feature.auth.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState
import com.selvevik.shareui.StringResources

/** Not sealed: the screen handles its states in two separate observers. */
abstract class VmState : BaseState() {
    data class ShowCountryCode(val countryCode: String) : VmState()
    data class ShowPhoneError(val error: StringResources) : VmState()
    data class Error(@StringRes val res: Int) : VmState()
}
