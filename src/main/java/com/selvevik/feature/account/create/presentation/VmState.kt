/*
 * The only state: an error, given as a string resource id.
 */
package com.selvevik.feature.account.create.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState

sealed class VmState : BaseState() {
    data class Error(@StringRes val error: Int) : VmState()
}
