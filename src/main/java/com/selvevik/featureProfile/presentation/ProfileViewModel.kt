/*
 * Drives a user profile screen. OpenUserProfile stores the action and starts the user load with a
 * callback step, and the step chain writes roles, ids and names into this view model's internal
 * fields before publishing a state through updateProfileState. Later actions read those fields and
 * the cached profileState, and each one does nothing while a value it needs is still null. Admin
 * menus depend on two gates: whether the current account administers the workspace or the channel,
 * and whether the viewed user is an owner there. The workspace menu takes priority over the
 * channel menu.
 */
package com.selvevik.featureProfile.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.dialogitems.CallItem
import com.selvevik.core.dialogitems.CopyItem
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.UserRole
import com.selvevik.featureContacts.domain.CreateP2PGroupUseCase
import com.selvevik.featureContacts.domain.GetCounterByGroupIdUseCase
import com.selvevik.featureContacts.domain.GetCounterByUserIdUseCase
import com.selvevik.featureProfile.R
import com.selvevik.featureProfile.domain.CurrentWorkspaceIdUseCase
import com.selvevik.featureProfile.domain.CurrentWorkspaceNameUseCase
import com.selvevik.featureProfile.domain.DeactivateUserUseCase
import com.selvevik.featureProfile.domain.GetPinnedMessageCountByChatIdUseCase
import com.selvevik.featureProfile.domain.MakeAdminUseCase
import com.selvevik.featureProfile.domain.RemoveFromAdminUseCase
import com.selvevik.featureProfile.domain.UpdateNotificationUseCase
import com.selvevik.featureProfile.domain.UserUseCase
import com.selvevik.featureProfile.presentation.items.DeactivateAccountItem
import com.selvevik.featureProfile.presentation.items.MakeChannelAdminItem
import com.selvevik.featureProfile.presentation.items.MakeWorkspaceAdminItem
import com.selvevik.featureProfile.presentation.items.RemoveFromBlackListItem
import com.selvevik.featureProfile.presentation.items.RemoveFromChannelAdminsItem
import com.selvevik.featureProfile.presentation.items.RemoveFromChannelItem
import com.selvevik.featureProfile.presentation.items.RemoveFromWorkspaceAdminsItem
import com.selvevik.featureProfile.presentation.items.RestoreInChannelItem
import com.selvevik.featureProfile.presentation.items.SendActivateLinkItem
import com.selvevik.featureProfile.presentation.items.SendEmailItem
import com.selvevik.featureProfile.presentation.mapper.ProfileMapper
import com.selvevik.featureworkspaceemailinvite.domain.InviteViaEmailUseCase
import com.selvevik.featureworkspacemember.domain.CheckCurrentAccountForAdminOrOwnerUseCase
import com.selvevik.network.di.WebPath
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.UniqCounterId
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

import javax.inject.Inject

internal class ProfileViewModel @Inject constructor(
    @WebPath private val webPath: String,
    private val userUseCase: UserUseCase,
    internal val getCounterByUserIdUseCase: GetCounterByUserIdUseCase,
    private val createP2PGroupUseCase: CreateP2PGroupUseCase,
    private val notificationUseCase: UpdateNotificationUseCase,
    private val makeAdminUseCase: MakeAdminUseCase,
    private val removeFromAdminUseCase: RemoveFromAdminUseCase,
    private val inviteViaEmailUseCase: InviteViaEmailUseCase,
    private val deactivateUserUseCase: DeactivateUserUseCase,
    internal val currentWorkspaceNameUseCase: CurrentWorkspaceNameUseCase,
    internal val currentWorkspaceIdUseCase: CurrentWorkspaceIdUseCase,
    internal val checkCurrentAccountForAdminOrOwnerUseCase: CheckCurrentAccountForAdminOrOwnerUseCase,
    internal val getCounterByGroupIdUseCase: GetCounterByGroupIdUseCase,
    internal val getPinnedMessageCountByChatIdUseCase: GetPinnedMessageCountByChatIdUseCase,
    internal val profileMapper: ProfileMapper
) : BaseViewModel<VmAction, VmState>(
    userUseCase, notificationUseCase, getCounterByUserIdUseCase,
    createP2PGroupUseCase, makeAdminUseCase, removeFromAdminUseCase,
    inviteViaEmailUseCase, deactivateUserUseCase, currentWorkspaceNameUseCase, currentWorkspaceIdUseCase,
    checkCurrentAccountForAdminOrOwnerUseCase, getCounterByGroupIdUseCase,
    getPinnedMessageCountByChatIdUseCase
) {

    /**
     * Set at the start of openUserProfile. Any action that reads it before an OpenUserProfile
     * throws, as an unset lateinit does.
     */
    internal lateinit var openAction: VmAction.OpenUserProfile

    /**
     * Key used to open an existing direct chat. When it is null, OpenChat on a joined profile only
     * closes the dialog.
     */
    internal var p2pCounterUniq: UniqCounterId? = null

    /**
     * VoIP calls need both ids, while attachments, notification changes and pinned messages need
     * only the chat id. Each of these actions is a no-op while its id is null.
     */
    internal var p2pOpponentId: Long? = null
    internal var p2pChatId: Long? = null

    /**
     * These decide which channel admin items buildChannelAdminActions offers.
     */
    private var userBlockedInChannel = false
    private var userRemovedFromChannel = false

    /**
     * The viewed user's workspace role. OWNER hides workspace admin actions, and ADMIN turns the
     * role item into a removal.
     */
    internal var userRole = UserRole.USER

    /**
     * The viewed user's channel role, used the same way for the channel admin actions.
     */
    private var userGroupRole = GroupRole.USER

    /**
     * Passed into the workspace admin and deactivation items.
     */
    internal var workspaceName: String = ""
    private var channelName: String = ""

    /**
     * The last published state. It is null until the first updateProfileState, so OpenChat and
     * OpenOptions are ignored before then.
     */
    private var profileState: VmState? = null

    internal var workspaceId: Long? = null
    /**
     * Whether the current account administers the workspace (set by WorkspaceAdminStep) and the
     * channel (set by ChannelCounterStep).
     */
    internal var asWorkspaceAdmin: Boolean = false
    internal var asChannelAdmin: Boolean = false

    /**
     * True only for a channel admin viewing someone who is not the channel owner. For example,
     * asChannelAdmin true with userGroupRole ADMIN gives true, and with OWNER gives false.
     */
    private fun isAvailableChannelAdminActions(): Boolean {
        return asChannelAdmin and (userGroupRole != GroupRole.OWNER)
    }

    /**
     * The same rule at workspace level: an admin account can act on anyone except the workspace
     * owner.
     */
    private fun isAvailableWorkspaceAdminActions(): Boolean {
        return asWorkspaceAdmin and (userRole != UserRole.OWNER)
    }

    /**
     * Workspace admins and, in a channel's profile, that channel's admins may manage the user.
     */
    internal fun isAvailableAdminActions(): Boolean {
        // Either gate is enough. A channel admin viewing the workspace owner still gets true, as
        // long as that user is not also the channel owner.
        return isAvailableWorkspaceAdminActions() or isAvailableChannelAdminActions()
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.OpenUserProfile -> openUserProfile(action)
            is VmAction.OpenChat -> openP2PChat()
            is VmAction.OpenOptions -> openOptions()
            is VmAction.OpenPinnedMessages -> openPinnedMessages()
            is VmAction.ChangeNotification -> changeNotification(action.notify)
            is VmAction.VoIPCall -> {
                // The call step gets both ids plus this view model and the action, and it is
                // handed to the permission request.
                p2pChatId?.let { chatId ->
                    p2pOpponentId?.let { opponentId ->
                        action.permission.requestPermVoIP(
                            VoIPCallStep(opponentId, chatId, this, action)
                        )
                    }
                }
            }
            is VmAction.PhoneAction -> router.dialogRouter.showSelectDialog(
                StringResources.create(action.phone),
                listOf(
                    CallItem(action.phone, router, action.permission),
                    CopyItem(action.phone, router)
                )
            )
            is VmAction.EmailAction -> router.dialogRouter.showSelectDialog(
                StringResources.create(action.email),
                listOf(
                    SendEmailItem(action.email, router),
                    CopyItem(action.email, router)
                )
            )
            is VmAction.OpenAttachments -> {
                p2pChatId?.let { chatId ->
                    router.mainRouter.openAttachments(chatId)
                    // The bottom dialog closes only after navigation has been requested, and only
                    // when a chat id exists.
                    router.closeBottomDialog()
                }
            }
            is VmAction.CopyProfileLink -> {
                // For user 42 in workspace 7, the link is webPath followed by /im/42/7.
                val link: String = "${webPath}/im/${openAction.userId}/${workspaceId}"
                router.mainRouter.copyText(link)
                router.mainRouter.showToast(R.string.mobile_copied_success)
            }
        }
    }

    private fun openUserProfile(action: VmAction.OpenUserProfile) {
        // Stored before the load starts, so the step chain and later actions can read the user id.
        openAction = action
        userUseCase.execute(UserUseCase.Request(action.userId), OpenUserProfileStep(this, action))
    }

    internal fun updateProfileState(state: VmState) {
        // Cached so that later actions work from the state actually shown.
        profileState = state
        updateState(state)
    }

    private fun openP2PChat() {
        // isJoined chooses between reopening the known chat and first creating one with the user.
        profileState?.let { profile ->
            if (profile.isJoined) {
                p2pCounterUniq?.let { uniq -> router.mainRouter.openChatAndClearBackStack(uniq) }
                router.closeBottomDialog()
            } else {
                // No chat with this user yet: create it, then open it
                createP2PGroupUseCase.execute(CreateP2PGroupUseCase.Request(openAction.userId), { reply ->
                    router.mainRouter.openChatAndClearBackStack(UniqCounterId(reply.uniq))
                    // This runs in the creation callback, so the dialog stays open until the chat
                    // exists.
                    router.closeBottomDialog()
                })
            }
        }
    }

    private fun changeNotification(notify: Boolean) {
        p2pChatId?.let { chatId ->
            val type = if (notify) NotificationType.ON else NotificationType.OFF
            notificationUseCase.execute(UpdateNotificationUseCase.Request(chatId, type))
        }
    }

    private fun openOptions() {
        profileState?.let { profile ->
            val resources = StringResources.create(profile.title)
            // Workspace admin items win when both gates pass. When neither passes, no dialog is
            // shown.
            if (isAvailableWorkspaceAdminActions()) {
                router.dialogRouter.showSelectDialog(resources, buildWorkspaceAdminActions(profile))
            } else if (isAvailableChannelAdminActions()) {
                router.dialogRouter.showSelectDialog(resources, buildChannelAdminActions())
            }
        }
    }

    private fun openPinnedMessages() {
        p2pChatId?.let { chatId ->
            router.closeBottomDialog()
            router.mainRouter.openPinnedMessages(chatId)
        }
    }

    private fun buildChannelAdminActions(): List<SelectableItemHolder> {
        val items = mutableListOf<SelectableItemHolder>()
        // A removed user can only be restored, plus taken off the blacklist if also blocked. A
        // current member gets an admin toggle (removal for ADMIN, grant otherwise) and a removal
        // item.
        if (userRemovedFromChannel) {
            items.add(RestoreInChannelItem(openAction.userId, router))
            if (userBlockedInChannel) items.add(RemoveFromBlackListItem(openAction.userId, router))
        } else {
            val roleItem = when (userGroupRole) {
                GroupRole.ADMIN -> RemoveFromChannelAdminsItem(openAction.userId, router)
                else -> MakeChannelAdminItem(openAction.userId, router)
            }
            items.add(roleItem)
            items.add(RemoveFromChannelItem(openAction.userId, channelName, router))
        }
        return items
    }

    private fun buildWorkspaceAdminActions(profile: VmState): List<SelectableItemHolder> {
        val items = mutableListOf<SelectableItemHolder>()
        // A deactivated user gets only an activation link sent to the profile email. An active
        // user gets an admin toggle keyed on userRole and a deactivation item.
        if (profile.isDeactivated) {
            items.add(SendActivateLinkItem(profile.email, router, inviteViaEmailUseCase))
        } else {
            val roleItem = when (userRole) {
                UserRole.ADMIN -> RemoveFromWorkspaceAdminsItem(
                    openAction.userId, router, removeFromAdminUseCase, workspaceName = workspaceName
                )
                else -> MakeWorkspaceAdminItem(
                    openAction.userId, router, makeAdminUseCase, workspaceName = workspaceName
                )
            }
            items.add(roleItem)
            items.add(
                DeactivateAccountItem(
                    openAction.userId, profile.title, workspaceName, router, deactivateUserUseCase
                )
            )
        }
        return items
    }
}
