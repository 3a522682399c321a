/*
 * The only action: the names typed during account creation, sent as CharSequence.
 */
package com.selvevik.feature.account.create.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    data class UpdateProfile(val firstName: CharSequence, val lastName: CharSequence) : VmAction()
}
