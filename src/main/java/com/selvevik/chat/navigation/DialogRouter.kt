/*
 * Shows the chat's modal dialogs and opens a few screens, all through the shared CommonRouter, so
 * every dialog is built on the main looper with the context of whatever host is attached at that
 * moment. Only one dialog at a time is kept in the dialog field. Each show method first dismisses
 * the one before it, and closeDialog dismisses it and forgets it. The profile and share methods
 * only push screens and touch no dialog.
 */
package com.selvevik.chat.navigation

import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.routers.dialog.DialogNavigator
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder
import com.selvevik.shareui.getColorFromAttr

class DialogRouter(private val commonRouter: CommonRouter) : DialogNavigator {

    /**
     * The one dialog on screen, or null. It is only read and written inside doOnContext blocks, so
     * always on the main looper.
     */
    private var dialog: AlertDialog? = null

    override fun openShareChannel(shareId: IntentId.ShareId) = commonRouter.navigateTo(Screens.Destination(R.string.destination_share))

    override fun showUserProfile(userId: Long) = commonRouter.navigateTo(Screens.UserProfile(userId, null))

    override fun showUserProfileFromChannel(userId: Long, channelId: Long) =
        commonRouter.navigateTo(Screens.UserProfile(userId, channelId))

    /**
     * Titles are resolved in list order, so the which index Android passes to the click listener
     * is the index of the same item; for example, tapping the second row calls
     * items[1].onSelect().
     */
    override fun showSelectDialog(title: StringResources, items: List<SelectableItemHolder>) = commonRouter.doOnContext { context ->
        dialog?.dismiss()
        dialog = AlertDialog.Builder(context)
            .setTitle(title.getString(context))
            .setItems(items.map { it.title.getString(context) }.toTypedArray()) { _, which -> items[which].onSelect() }
            .show()
    }

    override fun showProgressDialog() = commonRouter.doOnContext { context ->
        dialog?.dismiss()
        // Not cancellable, so neither Back nor a tap outside closes it; only another show method
        // or closeDialog removes it.
        dialog = AlertDialog.Builder(context).setView(ProgressBar(context)).setCancelable(false).show()
    }

    override fun showAlertDialog(
        title: StringResources,
        message: StringResources,
        positiveButtonText: StringResources,
        positiveButtonColor: Int,
        negativeButtonText: StringResources,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit
    ) = commonRouter.doOnContext { context ->
        dialog?.dismiss()
        // The positive button is recoloured only after show(), because AlertDialog creates its
        // buttons then; positiveButtonColor is passed to getColorFromAttr as an attribute, not as
        // a colour value.
        dialog = AlertDialog.Builder(context)
            .setTitle(title.getString(context))
            .setMessage(message.getString(context))
            .setPositiveButton(positiveButtonText.getString(context)) { _, _ -> onPositiveClick() }
            .setNegativeButton(negativeButtonText.getString(context)) { _, _ -> onNegativeClick() }
            .show()
            .apply { getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getColorFromAttr(positiveButtonColor)) }
    }

    override fun closeDialog() = commonRouter.doOnContext {
        dialog?.dismiss()
        // Cleared so that a later show method finds nothing left to dismiss.
        dialog = null
    }
}
