/*
 * Turns user actions on a workspace member screen into view states. hold sends each VmAction to
 * one private method. Every loader calls clearDisposable and then runs its use case. onNext
 * publishes a state, and onError publishes VmState.Error with the exception's titleId. The full
 * member list becomes an alphabetical list with letter headers, while search, admin and
 * deactivated results become a flat SearchResults state. The current user's id is loaded once at
 * construction and decides where a member tap leads.
 */
package com.selvevik.featureworkspacemember.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData
import com.selvevik.featureworkspacemember.domain.GetCurrentUserIdUseCase
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceAdminOrOwnerMembersUseCase
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceDeactivatedMembersUseCase
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersByQueryUseCase
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersUseCase
import com.selvevik.featureworkspacemember.presentation.mapper.UiMapper
import com.selvevik.featureworkspacemember.presentation.model.CharUiModel
import com.selvevik.network.errors.exceptions.AppException
import com.selvevik.shareui.adapter.DisplayableItem

import toothpick.InjectConstructor

@InjectConstructor
class WorkspaceMembersViewModel(
    private val getCurrentUserId: GetCurrentUserIdUseCase,
    private val loadWorkspaceMembersUseCase: LoadWorkspaceMembersUseCase,
    private val loadWorkspaceMembersByQueryUseCase: LoadWorkspaceMembersByQueryUseCase,
    private val loadWorkspaceAdminOrOwnerMembersUseCase: LoadWorkspaceAdminOrOwnerMembersUseCase,
    private val loadWorkspaceDeactivatedMembersUseCase: LoadWorkspaceDeactivatedMembersUseCase,
    private val uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>(
    loadWorkspaceMembersUseCase,
    loadWorkspaceMembersByQueryUseCase,
    loadWorkspaceAdminOrOwnerMembersUseCase,
    loadWorkspaceDeactivatedMembersUseCase
) {

    /**
     * Stays null until the use case started in init delivers a value; while it is null,
     * openMemberProfile ignores taps.
     */
    private var currentUserId: Long? = null

    init {
        loadCurrentUserId()
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.LoadMembers -> loadMembers()
            is VmAction.ChangeAdminSort -> loadAdminOrOwnerMembers()
            is VmAction.ApplyDeactivatedFilter -> loadDeactivatedMembers()
            is VmAction.Search -> loadMembersByQuery(action.query)
            is VmAction.OpenMemberProfile -> openMemberProfile(action.id)
        }
    }

    private fun loadCurrentUserId() {
        getCurrentUserId.execute(Unit, {
            currentUserId = it
        })
    }

    /**
     * Another member's id opens the profile dialog, and the user's own id opens settings instead.
     * If currentUserId has not arrived yet, the let block is skipped and nothing happens.
     */
    private fun openMemberProfile(userId: Long) {
        currentUserId?.let {
            if (it != userId) {
                router.dialogRouter.showUserProfile(userId)
            } else {
                router.mainRouter.openSettings()
            }
        }
    }

    private fun loadMembers() {
        clearDisposable()
        loadWorkspaceMembersUseCase.execute(
            Unit,
            onNext = {
                updateState(VmState.Members(buildDifferentCharacters(it)))
            },
            onError = {
                updateError(VmState.Error(it.titleId))
            }
        )
    }

    private fun loadMembersByQuery(query: String) {
        clearDisposable()
        loadWorkspaceMembersByQueryUseCase.execute(
            LoadWorkspaceMembersByQueryUseCase.Request(query),
            onNext = { updateSearchResults(it) },
            onError = { updateError(VmState.Error(it.titleId)) }
        )
    }

    private fun loadAdminOrOwnerMembers() {
        clearDisposable()
        loadWorkspaceAdminOrOwnerMembersUseCase.execute(
            Unit,
            onNext = { updateSearchResults(it) },
            onError = { updateError(VmState.Error(it.titleId)) }
        )
    }

    private fun loadDeactivatedMembers() {
        clearDisposable()
        loadWorkspaceDeactivatedMembersUseCase.execute(
            Unit,
            onNext = { updateSearchResults(it) },
            onError = { updateError(VmState.Error(it.titleId)) }
        )
    }

    /**
     * Both values in the state come from the mapped list, and the second one is true only when
     * that list is empty.
     */
    private fun updateSearchResults(members: List<WorkspaceMemberData>) {
        val uiModels = uiMapper.toWorkspaceMemberUiModel(members)
        updateState(VmState.SearchResults(uiModels, uiModels.isEmpty()))
    }

    /**
     * Sorts by lowercased first name and puts a CharUiModel header before each run of names that
     * share a first letter. For example, "bob", "Alex" and "anna" sort to Alex, anna, bob, which
     * gives header A, Alex, anna, header B, bob.
     */
    private fun buildDifferentCharacters(list: List<WorkspaceMemberData>): List<DisplayableItem> {
        val result = arrayListOf<DisplayableItem>()
        list.sortedBy { it.firstName.lowercase() }.forEachWithPrevious { index, currentItem, previousItem ->

            val currentCharacter = currentItem.firstName.firstOrNull() ?: '_'

            // For the first element previousItem is null, so this is '_'. A first member with an
            // empty first name therefore gets no header, because '_' equals '_'.
            val previousCharacter = previousItem?.firstName?.firstOrNull() ?: '_'
            // The comparison ignores case, so "Alex" and "anna" share one A header.
            if (!currentCharacter.equals(previousCharacter, true)) {
                result.add(CharUiModel(currentCharacter.toUpperCase()))
            }
            result.add(uiMapper.toWorkspaceMemberUiModel(currentItem))
        }
        return result
    }

    /** Passes each element with the one before it (index - 1), and null for the first element. */
    private fun <T> List<T>.forEachWithPrevious(action: (Int, T, T?) -> Unit) {
        // index.dec() is -1 at index 0, and getOrNull returns null for it rather than throwing.
        forEachIndexed { index, item -> action(index, item, this.getOrNull(index.dec())) }
    }
}
