/*
 * Drives the chat preview screen. On creation it starts two requests: one loads the chat, caches
 * it and publishes a ChatPreviewData state built by the two mappers, and the other caches the
 * current workspace id. User actions reach hold, which either navigates through the router or runs
 * a use case whose failure callback turns the error's titleId into an Error state. Later actions
 * read the cached chat and workspace id, so participant access, the delete and leave wording, and
 * link copying all depend on those loads having succeeded.
 */
package com.selvevik.featureChatPreview.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.group.Group
import com.selvevik.featureChatPreview.ChatId
import com.selvevik.featureChatPreview.R
import com.selvevik.featureChatPreview.data.model.ChatDataModel
import com.selvevik.featureChatPreview.domain.CurrentWorkspaceIdUseCase
import com.selvevik.featureChatPreview.domain.DeleteChatUseCase
import com.selvevik.featureChatPreview.domain.GetChatUseCase
import com.selvevik.featureChatPreview.domain.LeaveChatUseCase
import com.selvevik.featureChatPreview.domain.UpdateNotificationUseCase
import com.selvevik.featureChatPreview.presentation.mapper.ChatImageUiMapper
import com.selvevik.featureChatPreview.presentation.mapper.ChatUiMapper
import com.selvevik.network.di.WebPath
import com.selvevik.shareui.ContextString
import com.selvevik.shareui.StringResources

import javax.inject.Inject

class ChatPreviewViewModel @Inject constructor(
    @ChatId private val chatId: Long?,
    @WebPath private val webPath: String,
    private val deleteChatUseCase: DeleteChatUseCase,
    private val leaveChatUseCase: LeaveChatUseCase,
    private val getChatUseCase: GetChatUseCase,
    private val updateNotificationUseCase: UpdateNotificationUseCase,
    private val currentWorkspaceIdUseCase: CurrentWorkspaceIdUseCase,
    private val chatImageUiMapper: ChatImageUiMapper,
    private val chatUiMapper: ChatUiMapper,
) : BaseViewModel<VmAction, VmState>(
    deleteChatUseCase,
    leaveChatUseCase,
    getChatUseCase,
    updateNotificationUseCase,
    currentWorkspaceIdUseCase
) {

    /**
     * Stays null until loadChat succeeds. Until then openParticipants does nothing, and deleteChat
     * and leaveChat fall back to the group wording.
     */
    private var chat: ChatDataModel? = null
    /**
     * Stays null until the workspace request succeeds, and copyChannelLink does nothing while it
     * is null.
     */
    private var workspaceId: Long? = null

    /**
     * Both requests start here without waiting for each other, so either cache may be filled
     * first.
     */
    init {
        loadChat()
        getCurrentWorkspaceId()
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.ChangeNotification -> changeNotification(action.enabled)
            is VmAction.OpenAttachments -> chatId?.let { router.mainRouter.openAttachments(it) }
            is VmAction.OpenParticipants -> openParticipants()
            is VmAction.DeleteChat -> deleteChat()
            is VmAction.LeaveChat -> leaveChat()
            is VmAction.EditChat -> editChat()
            is VmAction.PinnedMessage -> pinnedMessage()
            is VmAction.CopyChannelLink -> copyChannelLink()
        }
    }

    /**
     * The injected id must be non-null by now, because the !! throws on null before any request is
     * made.
     */
    private fun loadChat() {
        getChatUseCase.execute(
            GetChatUseCase.Request(id = chatId!!),
            { chat ->
                this.chat = chat
                updateState(
                    VmState.ChatPreviewData(
                        image = chatImageUiMapper.toUi(chat),
                        uiModel = chatUiMapper.toUi(chat)
                    )
                )
            },
            { err -> updateError(VmState.Error(ContextString(err.titleId))) }
        )
    }

    private fun getCurrentWorkspaceId() {
        // Only a success handler is passed, so this code never sets workspaceId if the request
        // fails.
        this.currentWorkspaceIdUseCase.execute(
            Unit,
            onSuccess = { workspaceId -> this.workspaceId = workspaceId }
        )
    }

    private fun changeNotification(enabled: Boolean) {
        // A true toggle maps to NotificationType.ON and false maps to OFF. On success nothing
        // changes locally; only a failure updates state.
        val type = if (enabled) NotificationType.ON else NotificationType.OFF
        updateNotificationUseCase.execute(
            UpdateNotificationUseCase.Request(id = chatId!!, notificationType = type),
            {},
            { err -> updateError(VmState.Error(ContextString(err.titleId))) }
        )
    }

    private fun openParticipants() {
        // Comparing with true treats a chat that has not loaded yet the same as one without the
        // permission.
        if (chat?.canViewChatParticipants == true) {
            router.mainRouter.openChatParticipants(chatId!!)
        }
    }

    private fun deleteChat() {
        deleteChatUseCase.execute(
            DeleteChatUseCase.Request(id = chatId!!),
            {
                // The wording follows the cached chat type. A CHANNEL gets the channel text, while
                // any other type, or a chat that has not loaded, gets the group text.
                val message: StringResources = if (chat?.type == Group.Type.CHANNEL) {
                    StringResources.create(R.string.mobile_snackbar_channel_is_deleted)
                } else {
                    StringResources.create(R.string.mobile_snackbar_group_is_deleted)
                }

                // The confirmation goes through updateError as a Message state. It is emitted
                // before navigation so that it is raised before the screen is left.
                updateError(VmState.Message(message))

                router.mainRouter.backToRoot()
            },
            { err -> updateError(VmState.Error(ContextString(err.titleId))) }
        )
    }

    private fun leaveChat() {
        leaveChatUseCase.execute(
            LeaveChatUseCase.Request(id = chatId!!),
            {
                val message: StringResources = if (chat?.type == Group.Type.CHANNEL) {
                    StringResources.create(R.string.mobile_snackbar_channel_left)
                } else {
                    StringResources.create(R.string.mobile_snackbar_group_left)
                }

                updateError(VmState.Message(message))
                // Leaving goes back to the root, as deleting does.
                router.mainRouter.backToRoot()
            },
            { err -> updateError(VmState.Error(ContextString(err.titleId))) }
        )
    }

    /**
     * Unlike the attachments and pinned-message actions, this one does not guard against a null
     * chatId.
     */
    private fun editChat() = router.mainRouter.openChatEdit(chatId!!)

    private fun pinnedMessage() {
        chatId?.let {
            router.mainRouter.openPinnedMessages(it)
        }
    }

    private fun copyChannelLink() {
        if (chatId != null && workspaceId != null) {
            // With chatId 42 and workspaceId 7, the link is webPath followed by "/im/42/7".
            val link = "$webPath/im/$chatId/$workspaceId"
            router.mainRouter.copyText(link)
            router.mainRouter.showToast(R.string.mobile_copied_success)
        }
    }
}
