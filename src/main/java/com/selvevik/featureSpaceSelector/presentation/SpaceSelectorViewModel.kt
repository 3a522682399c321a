/*
 * Drives the workspace picker bottom sheet. hold routes each VmAction: most actions close the
 * bottom dialog and then open a screen through the main or auth router. Loading maps the spaces to
 * UI items, appends an add-space entry and publishes RenderSpaces. Logout first asks for
 * confirmation; on confirm, the current workspace's notifications are removed, and only after that
 * succeeds is the account logged out. Picking a space that is not already selected switches the
 * current account and reopens the splash screen.
 */
package com.selvevik.featureSpaceSelector.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureDataAccounts.domain.LogoutFromCurAccountUseCase
import com.selvevik.featureNotificationMessage.domain.RemoveCurrentWorkspaceNotificationsUseCase
import com.selvevik.featureSpaceSelector.R
import com.selvevik.featureSpaceSelector.domain.SelectCurrentAccountUseCase
import com.selvevik.featureSpaceSelector.domain.SpacesLoadUseCase
import com.selvevik.featureSpaceSelector.presentation.mappers.SpaceUiMapper
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.create

import io.reactivex.Scheduler

import javax.inject.Inject

class SpaceSelectorViewModel @Inject constructor(
    private val spacesLoadUseCase: SpacesLoadUseCase,
    private val selectCurrentAccountUseCase: SelectCurrentAccountUseCase,
    internal val logoutFromCurAccountUseCase: LogoutFromCurAccountUseCase,
    private val removeCurrentWorkspaceNotificationsUseCase: RemoveCurrentWorkspaceNotificationsUseCase,
    private val spaceUiMapper: SpaceUiMapper,
) : BaseViewModel<VmAction, VmState>(
    spacesLoadUseCase,
    selectCurrentAccountUseCase,
    logoutFromCurAccountUseCase,
    removeCurrentWorkspaceNotificationsUseCase,
) {

    override val stateScheduler: Scheduler? = null

    /**
     * LoadSpaces and LogoutFromCurSpace leave the bottom dialog open. Every other action closes it
     * before opening its target, except SetCurrentSpace, which closes it right away only when the
     * tapped space is already selected.
     */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.LoadSpaces -> doLoadSpaces()
            is VmAction.OpenChannels -> {
                router.closeBottomDialog()
                router.mainRouter.openSpaceChannels()
            }

            is VmAction.OpenUsers -> {
                router.closeBottomDialog()
                router.mainRouter.openSpaceMembers()
            }

            is VmAction.OpenInvitationByEmail -> {
                router.closeBottomDialog()
                router.mainRouter.openInviteViaEmail()
            }

            is VmAction.OpenInvitationByLink -> {
                router.closeBottomDialog()
                router.mainRouter.openInviteViaLink()
            }

            is VmAction.OpenWorkspaceEditing -> {
                router.closeBottomDialog()
                router.mainRouter.openSpaceEdit()
            }

            is VmAction.LogoutFromCurSpace -> showLogoutFromWorkspaceDialog()
            is VmAction.OpenAddSpace -> {
                router.closeBottomDialog()
                router.authRouter.openAuthAdd()
            }

            is VmAction.SetCurrentSpace -> {
                // Tapping the selected space just dismisses the sheet. Any other space starts an
                // account switch, and the sheet closes only if that switch reports success.
                if (!action.selected) {
                    setCurrentAccount(action.accountId)
                } else {
                    router.closeBottomDialog()
                }
            }
        }
    }

    /**
     * Example: three loaded spaces give a four-item list whose last item is the add-space entry
     * built by the mapper. A failed load publishes no new state.
     */
    fun doLoadSpaces() {
        spacesLoadUseCase.execute(
            request = SpacesLoadUseCase.Request,
            onSuccess = { spaces ->
                val resultList =
                    spaces.map(spaceUiMapper::toUi).toMutableList().apply {
                        add(spaceUiMapper.buildSpaceAddItem())
                    }
                updateState(VmState.RenderSpaces(resultList))
            },
            onError = { },
        )
    }

    /**
     * Only the positive button starts doLogout. Cancelling closes the alert and leaves the bottom
     * sheet underneath in place.
     */
    private fun showLogoutFromWorkspaceDialog() = router.dialogRouter.showAlertDialog(
        StringResources.create(R.string.mobile_workspace_logout_dialog_title),
        create(""),
        positiveButtonText = StringResources.create(R.string.mobile_common_button_close_and_exit),
        positiveButtonColor = R.attr.colorSystemDanger,
        negativeButtonText = StringResources.create(R.string.mobile_common_button_cancel),
        onPositiveClick = { doLogout() },
        onNegativeClick = {
            router.closeDialog()
        },
    )

    /**
     * Logout is started from the success callback of the notification removal, so the two run in
     * that order. If the removal fails, logout never runs. Neither outcome navigates from here.
     */
    private fun doLogout() {
        removeCurrentWorkspaceNotificationsUseCase.execute(
            request = RemoveCurrentWorkspaceNotificationsUseCase.Request,
            onSuccess = {
                logoutFromCurAccountUseCase.execute(
                    request = LogoutFromCurAccountUseCase.Request,
                    onSuccess = { },
                    onError = { },
                )
            },
            onError = { },
        )
    }

    /**
     * The use case returns a Boolean. On false or on error, the sheet stays open and nothing
     * navigates. On true, the sheet closes and the splash screen opens.
     */
    private fun setCurrentAccount(accountId: Long) {
        selectCurrentAccountUseCase.execute(
            request = SelectCurrentAccountUseCase.Request(accountId),
            onSuccess = { success ->
                if (success) {
                    router.closeBottomDialog()
                    router.mainRouter.openSplashScreen()
                }
            },
            onError = { },
        )
    }
}
