/*
 * Builds the option rows of the profile's bottom dialog, each a SelectableItemHolder pairing a
 * label with a click action. Workspace items run a use case. On success done shows a toast and
 * closes the bottom dialog; on failure a toast shows the error's title. Channel items only close
 * the dialog. Labels with arguments are built through text, which formats lazily when a Context is
 * at hand.
 */
package com.selvevik.featureProfile.presentation.items

import android.content.Context
import androidx.annotation.StringRes
import com.selvevik.core.navigation.Router
import com.selvevik.featureProfile.R
import com.selvevik.featureProfile.domain.DeactivateUserUseCase
import com.selvevik.featureProfile.domain.MakeAdminUseCase
import com.selvevik.featureProfile.domain.RemoveFromAdminUseCase
import com.selvevik.featureworkspaceemailinvite.domain.InviteViaEmailUseCase
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

/**
 * The address is handed to the main router's email screen; nothing is sent from here.
 */
class SendEmailItem(email: String, router: Router) :
    SelectableItemHolder(StringResources.create(R.string.profile_send_email), { router.mainRouter.openEmailScreen(email) })

/** Sends a deactivated member the link back into the workspace. */
class SendActivateLinkItem(email: String?, router: Router, inviteViaEmailUseCase: InviteViaEmailUseCase) :
    SelectableItemHolder(StringResources.create(R.string.profile_send_activation_link), {
        // A null email gives an empty address list, since listOfNotNull drops it. Success only
        // shows a toast and leaves the dialog open.
        inviteViaEmailUseCase.execute(
            InviteViaEmailUseCase.Request(listOfNotNull(email)),
            { router.mainRouter.showToast(R.string.profile_activation_link_sent) },
            failed(router)
        )
    })

/**
 * The label names the workspace. On success done closes the profile, and on failure it stays open
 * with a toast.
 */
class MakeWorkspaceAdminItem(userId: Long, router: Router, makeAdminUseCase: MakeAdminUseCase, workspaceName: String) :
    SelectableItemHolder(text(R.string.profile_make_admin, workspaceName), {
        makeAdminUseCase.execute(MakeAdminUseCase.Request(userId), done(router), failed(router))
    })

/**
 * Mirrors MakeWorkspaceAdminItem with the remove call and label.
 */
class RemoveFromWorkspaceAdminsItem(userId: Long, router: Router, removeFromAdminUseCase: RemoveFromAdminUseCase, workspaceName: String) :
    SelectableItemHolder(text(R.string.profile_remove_admin, workspaceName), {
        removeFromAdminUseCase.execute(RemoveFromAdminUseCase.Request(userId), done(router), failed(router))
    })

/** Asks first: the member loses the workspace. */
class DeactivateAccountItem(userId: Long, userName: String, workspaceName: String, router: Router, deactivateUserUseCase: DeactivateUserUseCase) :
    SelectableItemHolder(StringResources.create(R.string.profile_deactivate), {
        // Choosing the item only shows the alert. The deactivate request is sent solely from the
        // lambda handed to the dialog, so nothing reaches the server before confirmation.
        router.dialogRouter.showAlertDialog(
            text(R.string.profile_deactivate_title, userName),
            text(R.string.profile_deactivate_message, userName, workspaceName),
            StringResources.create(R.string.profile_deactivate),
            R.attr.colorSystemDanger,
            StringResources.create(R.string.mobile_common_button_cancel),
            { deactivateUserUseCase.execute(DeactivateUserUseCase.Request(userId), done(router), failed(router)) },
            router::closeDialog
        )
    })

/** Channel rights: no channel call is at hand here, so choosing one closes the dialog. */
class RestoreInChannelItem(userId: Long, router: Router) :
    SelectableItemHolder(StringResources.create(R.string.profile_restore_in_channel), router::closeDialog)

class RemoveFromBlackListItem(userId: Long, router: Router) :
    SelectableItemHolder(StringResources.create(R.string.profile_remove_from_black_list), router::closeDialog)

class MakeChannelAdminItem(userId: Long, router: Router) :
    SelectableItemHolder(StringResources.create(R.string.profile_make_channel_admin), router::closeDialog)

class RemoveFromChannelAdminsItem(userId: Long, router: Router) :
    SelectableItemHolder(StringResources.create(R.string.profile_remove_channel_admin), router::closeDialog)

/**
 * The label names the channel; the channel name is used only there.
 */
class RemoveFromChannelItem(userId: Long, channelName: String, router: Router) :
    SelectableItemHolder(text(R.string.profile_remove_from_channel, channelName), router::closeDialog)

/**
 * Arguments are captured now and formatted only when getString gets a Context. For example
 * text(R.string.profile_make_admin, "Team") fills the string's placeholder with "Team" at display
 * time.
 */
private fun text(@StringRes id: Int, vararg args: Any) = object : StringResources() {
    override fun getString(context: Context) = context.getString(id, *args)
}

/** The change is made: the profile, which shows the user as before it, closes. */
private fun done(router: Router): (Boolean) -> Unit = {
    router.mainRouter.showToast(R.string.profile_done)
    router.closeBottomDialog()
}

/**
 * The toast shows the exception's titleId, and the dialog is left as it was.
 */
private fun failed(router: Router): (AppException) -> Unit = { router.mainRouter.showToast(it.titleId) }
