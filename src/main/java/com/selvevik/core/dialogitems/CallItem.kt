package com.selvevik.core.dialogitems

import com.selvevik.core.R
import com.selvevik.core.navigation.Router
import com.selvevik.core.permissions.IAppPermissions
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

/** Calls [phone], once the user lets the app place calls. */
class CallItem(phone: String, router: Router, permission: IAppPermissions) : SelectableItemHolder(
    StringResources.create(R.string.mobile_call),
    { permission.requestPermCall { granted -> if (granted) router.mainRouter.openLink("tel:$phone") } }
)
