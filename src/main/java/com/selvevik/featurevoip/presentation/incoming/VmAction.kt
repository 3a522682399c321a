/*
 * Actions the incoming one-to-one call screen can send: accept, leave, or check the permission
 * carried along.
 */
package com.selvevik.featurevoip.presentation.incoming

import com.selvevik.core.base.BaseAction
import com.selvevik.core.permissions.IAppPermissions

sealed class VmAction : BaseAction() {

    object StartVoIPCall : VmAction()

    object LeaveVoIPCall : VmAction()

    data class CheckVoIPCallPermission(
        val permission: IAppPermissions
    ) : VmAction()

}
