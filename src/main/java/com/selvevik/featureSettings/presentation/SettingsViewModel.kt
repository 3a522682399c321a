/*
 * Drives the settings screen: the view sends VmAction values to hold, which either asks the main
 * router to open another screen or starts a use case request. LoadData fetches the avatar, account
 * and notification flag and pushes a Render state for each. The account is also kept for
 * CopyProfileLink, so that action does nothing until the account request has succeeded.
 * Notification toggling and the two-step logout report failures through updateError, and logout
 * starts only after the user confirms a dialog.
 */
package com.selvevik.featureSettings.presentation

import com.selvevik.avatarview.AvatarUiModelCreator
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureDataAccounts.data.model.UserAccountDataModel
import com.selvevik.featureDataAccounts.domain.LogoutFromCurAccountUseCase
import com.selvevik.featureNotificationMessage.domain.RemoveCurrentWorkspaceNotificationsUseCase
import com.selvevik.featureSettings.R
import com.selvevik.featureSettings.domain.CurAccountUseCase
import com.selvevik.featureSettings.domain.CurAvatarUseCase
import com.selvevik.featureSettings.domain.CurNotificationUseCase
import com.selvevik.featureSettings.domain.UpdateNotificationUseCase
import com.selvevik.featureSettings.presentation.mappers.AccountUiMapper
import com.selvevik.network.di.SupportEmail
import com.selvevik.network.di.WebPath
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.create

import javax.inject.Inject

/**
 * supportEmail is handed to the email screen for OpenAskQuestion, and webPath prefixes the copied
 * profile link. Six of the use cases are also passed to the BaseViewModel constructor, but the
 * mapper is not.
 */
class SettingsViewModel @Inject constructor(
    @SupportEmail private val supportEmail: String,
    @WebPath private val webPath: String,
    private val curAvatarUseCase: CurAvatarUseCase,
    private val curAccountUseCase: CurAccountUseCase,
    private val curNotificationUseCase: CurNotificationUseCase,
    private val updateNotificationUseCase: UpdateNotificationUseCase,
    private val logoutFromCurAccountUseCase: LogoutFromCurAccountUseCase,
    private val removeCurrentWorkspaceNotificationsUseCase: RemoveCurrentWorkspaceNotificationsUseCase,
    private val accountUiMapper: AccountUiMapper
) : BaseViewModel<VmAction, VmState>(
    curAvatarUseCase,
    curAccountUseCase,
    curNotificationUseCase,
    updateNotificationUseCase,
    logoutFromCurAccountUseCase,
    removeCurrentWorkspaceNotificationsUseCase
) {

    /**
     * Holds the account from the last successful account request. It stays null until LoadData's
     * account callback runs, and doCopyProfileLink reads its id and spaceId.
     */
    private var userAccount: UserAccountDataModel? = null

    /**
     * Maps each action to exactly one navigation call or use case request, so a new VmAction
     * subtype needs its own branch here.
     */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.LoadData -> doLoadCurrentAccount()
            is VmAction.OpenContacts -> doOpenContactsList()
            is VmAction.OpenSettingsChatUi -> doOpenSettingsChatUi()
            is VmAction.NotificationToggle -> doToggleNotification(action.isChecked)
            is VmAction.OpenSettingsLanguage -> doOpenSettingsLanguage()
            is VmAction.OpenSettingsAuthMethods -> doOpenSettingsAuthMethods()
            is VmAction.OpenSecurity -> doOpenSettingsSecurity()
            is VmAction.OpenAskQuestion -> router.mainRouter.openEmailScreen(supportEmail)
            is VmAction.CopyProfileLink -> doCopyProfileLink()
            is VmAction.OpenProfileEdit -> doOpenSettingsProfile()
            is VmAction.Logout -> showLogoutFromWorkspaceDialog()
            is VmAction.OpenReleaseNotes -> router.mainRouter.openReleaseNotes()
        }
    }

    /**
     * Starts three separate requests. Each success callback pushes its own Render state, so the
     * avatar, account and notification parts render independently and none waits for another.
     */
    private fun doLoadCurrentAccount() {
        curAvatarUseCase.execute(
            CurAvatarUseCase.Request,
            {
                updateState(
                    VmState.RenderAvatar(
                        AvatarUiModelCreator.create(
                            it,
                            { }
                        )
                    )
                )
            },
            { }
        )
        curAccountUseCase.execute(
            CurAccountUseCase.Request,
            {
                // Stored before rendering so that a later CopyProfileLink can build its path from
                // this account.
                userAccount = it
                updateState(VmState.RenderAccount(accountUiMapper.toUi(it)))
            },
            { }
        )
        curNotificationUseCase.execute(
            CurNotificationUseCase.Request,
            { updateState(VmState.RenderNotification(it)) },
            { }
        )
    }

    private fun doOpenContactsList() {
        router.mainRouter.openContactList()
    }

    private fun doOpenSettingsChatUi() {
        router.mainRouter.openSettingsChatUi()
    }

    /**
     * Sends the requested value as is. Success pushes no state; only a failure reports the error's
     * titleId through updateError.
     */
    private fun doToggleNotification(checked: Boolean) {
        updateNotificationUseCase.execute(
            UpdateNotificationUseCase.Request(checked),
            { },
            { updateError(VmState.Error(it.titleId)) }
        )
    }

    private fun doOpenSettingsLanguage() {
        router.mainRouter.openSettingsLang()
    }

    private fun doOpenSettingsAuthMethods() {
        router.mainRouter.openSettingsAuthMethods()
    }

    private fun doOpenSettingsSecurity() {
        router.mainRouter.openSettingsSecurity()
    }

    /**
     * Skips both the copy and the toast while userAccount is null. With webPath W, id 5 and
     * spaceId 7, the copied text is W/im/5/7.
     */
    private fun doCopyProfileLink() {
        userAccount?.let {
            val copyPath = "$webPath/im/${it.id}/${it.spaceId}"
            router.mainRouter.copyText(copyPath)
            router.mainRouter.showToast(R.string.mobile_copied_success)
        }
    }

    private fun doOpenSettingsProfile() {
        router.mainRouter.openSettingsProfile()
    }

    /**
     * The Logout action never logs out directly: only the positive button runs
     * doLogoutFromCurrentAccount, while the negative one just closes the dialog.
     */
    private fun showLogoutFromWorkspaceDialog() {
        router.dialogRouter.showAlertDialog(
            title = StringResources.create(R.string.mobile_workspace_logout_dialog_title),
            message = "".create(),
            positiveButtonText = StringResources.create(R.string.mobile_common_button_close_and_exit),
            positiveButtonColor = R.attr.colorSystemDanger,
            negativeButtonText = StringResources.create(R.string.mobile_common_button_cancel),
            onPositiveClick = {
                doLogoutFromCurrentAccount()
            },
            onNegativeClick = {
                router.closeDialog()
            }
        )
    }

    /**
     * Logout is requested only from the removal's success callback, so a failed removal stops the
     * sequence and reports its own error. Either failure goes through updateError with its
     * titleId.
     */
    private fun doLogoutFromCurrentAccount() {
        // Workspace notifications are cleared first, then the account is logged out
        removeCurrentWorkspaceNotificationsUseCase.execute(
            RemoveCurrentWorkspaceNotificationsUseCase.Request,
            {
                logoutFromCurAccountUseCase.execute(
                    LogoutFromCurAccountUseCase.Request,
                    { },
                    { updateError(VmState.Error(it.titleId)) }
                )
            },
            { updateError(VmState.Error(it.titleId)) }
        )
    }
}
