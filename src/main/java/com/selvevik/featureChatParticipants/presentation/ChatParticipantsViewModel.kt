/*
 * Drives the chat participants screen: on creation it requests the chat, and only after the chat
 * arrives does it publish the group data and start loading participants, while the current user id
 * loads alongside. Incoming VmAction values are routed in hold to search, refresh, the participant
 * menu, adding members or profile navigation. Admin edits, removal and ownership transfer each run
 * one use case, refresh the list through the invalidate use case on success, and publish an error
 * state from the failure's titleId otherwise. chat and currentUserId stay null until their loads
 * finish, so actions that read them do nothing before then.
 */
package com.selvevik.featureChatParticipants.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureChatParticipants.ChatId
import com.selvevik.featureChatParticipants.data.model.ChatDataModel
import com.selvevik.featureChatParticipants.domain.EditAdminUseCase
import com.selvevik.featureChatParticipants.domain.GetChatUseCase
import com.selvevik.featureChatParticipants.domain.GetCurrentUserIdUseCase
import com.selvevik.featureChatParticipants.domain.GetParticipantUseCase
import com.selvevik.featureChatParticipants.domain.GetParticipantsUseCase
import com.selvevik.featureChatParticipants.domain.InvalidateParticipantsUseCase
import com.selvevik.featureChatParticipants.domain.RemoveUserUseCase
import com.selvevik.featureChatParticipants.domain.SearchParticipantsUseCase
import com.selvevik.featureChatParticipants.domain.TransferOwnershipUseCase
import com.selvevik.featureChatParticipants.presentation.mapper.ChatUiMapper
import com.selvevik.shareui.StringResources
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ChatParticipantsViewModel @Inject constructor(
    @ChatId private val chatId: Long?,
    private val getCurrentUserId: GetCurrentUserIdUseCase,
    private val getChatUseCase: GetChatUseCase,
    private val getParticipantUseCase: GetParticipantUseCase,
    private val getParticipantsUseCase: GetParticipantsUseCase,
    private val searchParticipantsUseCase: SearchParticipantsUseCase,
    private val invalidateParticipantsUseCase: InvalidateParticipantsUseCase,
    private val editAdminUseCase: EditAdminUseCase,
    private val removeUserUseCase: RemoveUserUseCase,
    private val transferOwnershipUseCase: TransferOwnershipUseCase,
    val chatMapper: ChatUiMapper
) : BaseViewModel<VmAction, VmState>(
    getChatUseCase, getParticipantUseCase, getParticipantsUseCase, searchParticipantsUseCase, invalidateParticipantsUseCase, editAdminUseCase, removeUserUseCase, transferOwnershipUseCase
) {

    /**
     * Set only by a successful chat load; AddParticipants is ignored while this is null or its
     * canAddUser is false.
     */
    var chat: ChatDataModel? = null

    /**
     * Filled by loadCurrentUserId's callback; until then OpenParticipantProfile is ignored.
     */
    private var currentUserId: Long? = null
    /**
     * Disposed in onCleared together with searchDisposable whenever either is set.
     */
    var resultsDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null

    /**
     * Both loads start at construction, so chatId must already be non-null here, or the !! in
     * loadGroup throws.
     */
    init {
        loadGroup()
        loadCurrentUserId()
    }

    override fun onCleared() {
        super.onCleared()
        searchDisposable?.dispose()
        resultsDisposable?.dispose()
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.InvalidateParticipants -> {
                invalidateParticipants()
            }
            is VmAction.SearchParticipants -> {
                searchParticipants(action.query)
            }
            is VmAction.OpenParticipantMenu -> {
                openParticipantActions(action.userId)
            }
            is VmAction.AddParticipants -> {
                chat?.let { if (it.canAddUser) router.mainRouter.openUsersSelectByChat(chatId!!) }
            }
            is VmAction.OpenParticipantProfile -> {
                currentUserId?.let {
                    // Tapping your own entry opens settings instead of a profile: with
                    // currentUserId 7, action.userId 7 opens settings and 8 opens the profile
                    // dialog.
                    if (it == action.userId) {
                        router.mainRouter.openSettings()
                    } else {
                        router.dialogRouter.showUserProfileFromChannel(action.userId, chatId!!)
                    }
                }
            }
        }
    }

    private fun loadGroup() {
        getChatUseCase.execute(GetChatUseCase.Request(chatId!!),
            {
                chat = it
                updateState(VmState.GroupData(chatMapper.toUi(it)))
                // Participants load only after the chat succeeds, so a failed chat load leaves the
                // list unloaded and shows only the error.
                loadParticipants()
            },
            {
                updateError(VmState.Error(StringResources.create(it.titleId)))
            })
    }

    private fun loadCurrentUserId() {
        // No failure callback is passed, so if this fails currentUserId stays null and profile
        // taps keep doing nothing.
        getCurrentUserId.execute(Unit, {
            currentUserId = it
        })
    }

    private fun loadParticipants() {
        getParticipantsUseCase.execute(
            GetParticipantsUseCase.Request(chatId!!),
            loadParticipantsCallback(this)
        )
    }

    private fun searchParticipants(query: String?) {
        // Only issues the request with the chat id and the raw query, which may be null by default
        // from VmAction.
        searchParticipantsUseCase.execute(SearchParticipantsUseCase.Request(chatId!!, query))
    }

    private fun invalidateParticipants() {
        // The request carries no chat id; this call is also the success step of every member
        // operation below.
        invalidateParticipantsUseCase.execute(InvalidateParticipantsUseCase.Request)
    }

    private fun openParticipantActions(userId: Long) {
        getParticipantUseCase.execute(
            GetParticipantUseCase.Request(chatId!!, userId),
            openParticipantActionsCallback(this, userId)
        )
    }

    /**
     * The four member operations share one shape: send the request, refresh the participant list
     * on success, show an error built from titleId on failure.
     */
    internal fun addAdmin(userId: Long) {
        editAdminUseCase.execute(
            EditAdminUseCase.Request(chatId!!, userId, true),
            {
                invalidateParticipants()
            },
            {
                updateError(VmState.Error(StringResources.create(it.titleId)))
            }
        )
    }

    internal fun revokeAdmin(userId: Long) {
        // Same request as addAdmin except the flag is false.
        editAdminUseCase.execute(
            EditAdminUseCase.Request(chatId!!, userId, false),
            {
                invalidateParticipants()
            },
            {
                updateError(VmState.Error(StringResources.create(it.titleId)))
            }
        )
    }

    internal fun removeUser(userId: Long) {
        removeUserUseCase.execute(
            RemoveUserUseCase.Request(chatId!!, userId),
            {
                // Refreshing rather than editing the list locally keeps it in step with the server
                // after the removal.
                invalidateParticipants()
            },
            {
                updateError(VmState.Error(StringResources.create(it.titleId)))
            }
        )
    }

    internal fun transferOwnership(userId: Long) {
        transferOwnershipUseCase.execute(
            TransferOwnershipUseCase.Request(chatId!!, userId),
            {
                // Refreshed so both the old and the new owner show their changed roles.
                invalidateParticipants()
            },
            {
                updateError(VmState.Error(StringResources.create(it.titleId)))
            }
        )
    }

    companion object {

        private const val PAGE_SIZE = 20
        /**
         * Three pages of 20, so 60 items.
         */
        private const val INITIAL_PAGE_SIZE = PAGE_SIZE * 3

        private const val KEY_REMOVE_USER = "remove_user"
        private const val KEY_ADD_ADMIN = "add_admin"
        private const val KEY_REVOKE_ADMIN = "revoke_admin"
        private const val KEY_TRANSFER_OWNERSHIP = "add_owner"
    }
}
