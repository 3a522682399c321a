/*
 * Shows dialogs over the current screen: sharing, user profiles, a pick list, progress and a
 * two-button alert. The alert's button clicks come back through the lambdas passed in.
 */
package com.selvevik.core.navigation.routers.dialog

import androidx.annotation.AttrRes
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

interface DialogNavigator {
    fun openShareChannel(shareId: IntentId.ShareId)
    fun showUserProfile(userId: Long)
    fun showUserProfileFromChannel(userId: Long, channelId: Long)
    fun showSelectDialog(title: StringResources, items: List<SelectableItemHolder>)
    fun showProgressDialog()
    fun showAlertDialog(
        title: StringResources,
        message: StringResources,
        positiveButtonText: StringResources,
        @AttrRes positiveButtonColor: Int,
        negativeButtonText: StringResources,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit
    )

    /** Dismisses the alert or progress dialog on screen, if any. */
    fun closeDialog()
}
