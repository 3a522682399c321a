/*
 * Runs the workspace creation screen. An update action first reads the stored avatar, then sends
 * the title, description and that avatar string to the creation use case, and only a true result
 * opens account creation. A cancel action asks for confirmation before leaving. Failures from
 * either use case go to the base class's detectError.
 */
package com.selvevik.featureauthworkspace.presentation.create

import com.selvevik.featureGallery.domain.ReadWorkspaceAvatarUseCase
import com.selvevik.featureauthworkspace.R
import com.selvevik.featureauthworkspace.data.mapper.ui.UiMapper
import com.selvevik.featureauthworkspace.domain.CreateWorkspaceUseCase
import com.selvevik.featureauthworkspace.domain.GetWorkspaceDataUseCase
import com.selvevik.featureauthworkspace.presentation.AuthWorkspaceAction
import com.selvevik.featureauthworkspace.presentation.BaseWorkspaceAuthViewModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.create
import toothpick.InjectConstructor

@InjectConstructor
class WorkspaceCreateViewModel(
    private val createWorkspaceUseCase: CreateWorkspaceUseCase,
    private val getWorkspaceDataUseCase: GetWorkspaceDataUseCase,
    private val readAvatarUseCase: ReadWorkspaceAvatarUseCase,
    private val uiMapper: UiMapper,
) : BaseWorkspaceAuthViewModel(
    createWorkspaceUseCase,
    readAvatarUseCase,
    getWorkspaceDataUseCase
) {

    /**
     * Only update and cancel actions are handled here; any other action falls through to Unit and
     * is ignored.
     */
    override fun hold(action: AuthWorkspaceAction) {
        when (action) {
            is AuthWorkspaceAction.UpdateWorkspaceInfo -> {
                readWorkspaceImageData(action)
            }

            is AuthWorkspaceAction.CancelWorkspaceCreation -> {
                showCancelWorkspaceCreationDialog()
            }

            else -> Unit
        }
    }

    /**
     * Avatar reading must finish before creation starts, because its result becomes the avatar
     * field of the request; if reading fails, creation is never attempted.
     */
    private fun readWorkspaceImageData(action: AuthWorkspaceAction.UpdateWorkspaceInfo) {
        readAvatarUseCase.execute(
            request = Unit,
            onSuccess = { createWorkspaceData(action.title, action.description, it) },
            onError = { detectError(it) }
        )
    }

    private fun createWorkspaceData(title: String, description: String, avatar: String) {
        createWorkspaceUseCase.execute(
            CreateWorkspaceUseCase.Request(title, description, avatar),
            onSuccess = {
                if (it) {
                    // Navigation happens only when the use case reports true; a false result
                    // leaves the user on this screen with no error shown.
                    router.authRouter.openCreateWorkspaceAccount()
                }
            },
            onError = { detectError(it) }
        )
    }

    private fun showCancelWorkspaceCreationDialog() {
        // The danger-coloured exit button calls router.exit to leave, while the cancel button's
        // empty handler only dismisses the dialog.
        router.dialogRouter.showAlertDialog(
            title = StringResources.create(R.string.mobile_workspace_creation_cancel),
            message = create(""),
            positiveButtonText = StringResources.create(R.string.mobile_common_button_exit),
            positiveButtonColor = R.attr.colorSystemDanger,
            negativeButtonText = StringResources.create(R.string.mobile_common_button_cancel),
            onPositiveClick = router::exit,
            onNegativeClick = {},
        )
    }
}
