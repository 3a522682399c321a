/*
 * Loads a user profile as a chain of callbacks, each step handing its result to the next. Opening
 * the profile stores the user's role and reads the viewer's one-to-one chat counters. The pinned
 * count comes from that chat, or is 0 with no chat. The admin check follows, and the workspace
 * name is kept. VoIPCallStep starts a call once the microphone permission answer is known. The
 * steps share state only by writing fields back to the ProfileViewModel through their outer links.
 */
package com.selvevik.featureProfile.presentation

import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.user.User
import com.selvevik.featureContacts.domain.GetCounterByUserIdUseCase
import com.selvevik.featureProfile.domain.GetPinnedMessageCountByChatIdUseCase
import com.selvevik.shareui.UniqCounterId

/** With the user loaded: their one-to-one chat with the viewer, if any, and its pinned messages. */
internal class OpenUserProfileStep(val outer: ProfileViewModel, val action: VmAction.OpenUserProfile) : (User) -> Unit {

    override fun invoke(user: User) {
        outer.userRole = user.role
        // Only the first counter is used. An empty list leaves the three p2p fields null, isJoined
        // false and muted false.
        outer.getCounterByUserIdUseCase.execute(GetCounterByUserIdUseCase.Request(user.id), { counters ->
            val counter = counters.firstOrNull()
            outer.p2pCounterUniq = counter?.let { UniqCounterId(it.uniq) }
            outer.p2pChatId = counter?.groupId
            // The opponent id is set only when a chat exists, so it is null exactly when p2pChatId
            // is.
            outer.p2pOpponentId = counter?.let { user.id }
            val step = WorkspaceAdminCheckStep(
                this,
                outer.profileMapper.toState(user).copy(isJoined = counter != null, muted = counter?.notificationType == NotificationType.OFF)
            )
            // With a chat, the pinned count is fetched asynchronously and fed to step. Without
            // one, step runs at once with 0, so the chain goes on either way.
            counter?.let { outer.getPinnedMessageCountByChatIdUseCase.execute(GetPinnedMessageCountByChatIdUseCase.Request(it.groupId), step) }
                ?: step(0)
        })
    }
}

/** With the pinned count known: asks whether the viewer administers the workspace. */
internal class WorkspaceAdminCheckStep(val outer: OpenUserProfileStep, var newState: VmState) : (Int) -> Unit {

    override fun invoke(pinnedMessageCount: Int) {
        // The state is kept in this step as a var, so later steps build on the copy that already
        // holds the pinned count.
        newState = newState.copy(pinnedMessageCounter = pinnedMessageCount)
        outer.outer.checkCurrentAccountForAdminOrOwnerUseCase.execute(Unit, WorkspaceAdminStep(this))
    }
}

/** Keeps the workspace name that the admin options name. */
internal class WorkspaceNameStep(private val outer: WorkspaceAdminStep) : (String) -> Unit {

    override fun invoke(workspaceName: String) {
        // Emits no state. It only stores the name four outer links up the chain of steps that
        // created it.
        outer.outer.outer.outer.workspaceName = workspaceName
    }
}

/** Once the microphone may be used: the call in the one-to-one chat [chatId] starts and the profile closes. */
internal class VoIPCallStep(
    @Suppress("UNUSED_PARAMETER") opponentId: Long,
    private val chatId: Long,
    private val vm: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") action: VmAction.VoIPCall
) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        // A denied permission does nothing, and the profile stays open.
        if (isGranted) {
            vm.router.mainRouter.openCall(chatId)
            vm.router.closeBottomDialog()
        }
    }
}
