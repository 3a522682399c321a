/*
 * Drives a screen for picking workspace members. Actions arrive through hold, which routes each
 * one to a use case whose callbacks push VmState updates, report errors or navigate through the
 * router. Loaded members and toggle results become an alphabetically sectioned list with letter
 * headers, while searches produce a flat list plus an empty flag. The toggle use case returns the
 * selection itself; this class keeps only a copy of the selected ids for opening group creation.
 * InitData must be dispatched first, because loading, searching, channel creation and adding
 * members all read the lateinit initData.
 */
package com.selvevik.featureUsersSelect.presentation

import android.os.Bundle
import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.featureUsersSelect.data.model.MemberData
import com.selvevik.featureUsersSelect.domain.AddUsersUseCase
import com.selvevik.featureUsersSelect.domain.CreateChannelUseCase
import com.selvevik.featureUsersSelect.domain.CreateGroupUseCase
import com.selvevik.featureUsersSelect.domain.LoadMembersUseCase
import com.selvevik.featureUsersSelect.domain.SearchMemberByQueryUseCase
import com.selvevik.featureUsersSelect.domain.ToggleSelectUserUseCase
import com.selvevik.featureUsersSelect.presentation.mapper.mapMember
import com.selvevik.featureUsersSelect.presentation.model.CharUiModel
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.shareui.adapter.DisplayableItem
import javax.inject.Inject

class UsersSelectViewModel @Inject constructor(
    private val toggleSelectUserUseCase: ToggleSelectUserUseCase,
    private val createChannelUseCase: CreateChannelUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    private val addUsersUseCase: AddUsersUseCase,
    private val loadMembersUseCase: LoadMembersUseCase,
    private val searchMemberByQueryUseCase: SearchMemberByQueryUseCase,
) : BaseViewModel<VmAction, VmState>(
    toggleSelectUserUseCase,
    addUsersUseCase,
    loadMembersUseCase,
    searchMemberByQueryUseCase,
) {

    /**
     * Set only by VmAction.InitData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initData: InitDataModel

    /**
     * Replaced as a whole on every successful toggle, so it mirrors the selectedMembers last
     * returned by the toggle use case rather than accumulating ids locally.
     */
    private var selectedUsersIds: MutableList<Long> = mutableListOf()

    /**
     * Every action maps to exactly one private handler; the when has no else branch.
     */
    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.InitData -> {
                initData = action.initData
            }

            is VmAction.LoadWorkspaceMembers -> {
                loadWorkspaceMembers()
            }

            is VmAction.Search -> {
                doLocalSearch(action.query)
            }

            is VmAction.SelectItem -> {
                doSelectItem(action.userId)
            }

            is VmAction.OpenGroupCreate -> {
                doOpenGroupCreate()
            }

            is VmAction.CreateChannel -> {
                doCreateChannel()
            }

            is VmAction.AddMembers -> {
                doAddMembers()
            }
        }
    }

    private fun loadWorkspaceMembers() {
        // Success replaces the whole list state with a sectioned list; failure reports only the
        // error's titleId.
        loadMembersUseCase.execute(
            request = LoadMembersUseCase.Request(
                includingMe = initData.includingMe
            ),
            onSuccess = { members ->
                updateState(VmState.MemberData(buildDifferentCharacters(members)))
            },
            onError = {
                updateError(VmState.Error(titleId = it.titleId))
            },
        )
    }

    private fun doLocalSearch(query: String) {
        // clear is called on the search use case before every new query is executed.
        searchMemberByQueryUseCase.clear()
        searchMemberByQueryUseCase.execute(
            request = SearchMemberByQueryUseCase.Request(
                query = query,
                includingMe = initData.includingMe
            ),
            onSuccess = { userDataList ->
                val result = userDataList.map { it.mapMember() }
                updateState(VmState.SearchResults(result, result.isEmpty()))
            },
            onError = {
                updateError(VmState.Error(titleId = it.titleId))
            }
        )
    }

    private fun doSelectItem(userId: Long) {
        toggleSelectUserUseCase.execute(
            request = ToggleSelectUserUseCase.Request(
                userId = userId
            ),
            onSuccess = { toggle ->
                selectedUsersIds = toggle.selectedMembers.mapTo(mutableListOf()) { it.userId }
                updateState(VmState.MemberData(buildDifferentCharacters(toggle.allMembers)))
                updateState(VmState.SelectedMembers(toggle.selectedMembers.map { it.mapMember() }))
            },
            onError = {
                updateError(VmState.Error(titleId = it.titleId))
            },
        )
    }

    private fun doOpenGroupCreate() {
        // Passes the ids from the most recent successful toggle, or an empty list if nothing was
        // toggled yet.
        router.mainRouter.openGroupCreate(selectedUsersIds)
    }

    private fun doCreateChannel() {
        // The progress dialog opens before the request, and both callbacks close it before
        // navigating or reporting the error.
        router.dialogRouter.showProgressDialog()
        createChannelUseCase.execute(
            request = CreateChannelUseCase.Request(
                name = initData.name,
                visible = initData.visible,
                about = initData.description,
                photo = initData.imageUrl,
                link = initData.inviteLink
            ),
            onSuccess = { chatId ->
                router.closeDialog()
                router.mainRouter.openChatAndClearBackStack(chatId)
            },
            onError = {
                router.closeDialog()
                updateError(VmState.Error(titleId = it.titleId))
            },
        )
    }

    private fun doCreateGroup() {
        router.dialogRouter.showProgressDialog()
        createGroupUseCase.execute(
            request = CreateGroupUseCase.Request(
                name = initData.name,
                visible = initData.visible,
                about = initData.description,
                photo = initData.imageUrl,
                link = initData.inviteLink,
            ),
            onSuccess = { chatId ->
                router.closeDialog()
                router.mainRouter.openChatAndClearBackStack(chatId)
            },
            onError = {
                router.closeDialog()
                updateError(VmState.Error(titleId = it.titleId))
            }
        )
    }

    private fun doAddMembers() {
        // The request carries only the chat id, and none of the ids held in this class are passed.
        // On success the screen goes back with ResultOk and an empty Bundle.
        addUsersUseCase.execute(
            request = AddUsersUseCase.Request(chatId = initData.chatId ?: 0L),
            onSuccess = {
                router.backWithResult(ResultCode.ResultOk, Bundle())
            },
            onError = {
                updateError(VmState.Error(titleId = it.titleId))
            },
        )
    }

    /**
     * Builds the sectioned list. Deleted members are dropped, the rest are sorted by firstName,
     * ignoring case, and a CharUiModel header is inserted whenever a member's first letter differs,
     * ignoring case, from the preceding member's. For example, Anna, Bob and Andy become [A, Andy, Anna, B,
     * Bob].
     */
    private fun buildDifferentCharacters(users: List<MemberData>): List<DisplayableItem> {
        val newList = mutableListOf<DisplayableItem>()
        users
            .filter { !it.isDeleted }
            .sortedBy { it.firstName.lowercase() }
            .forEachWithPrevious { _, userData, previous ->
                val previousChar = previous?.firstName?.firstOrNull() ?: '_'
                val currentChar = userData.firstName.firstOrNull() ?: '_'
                // The comparison ignores case, so names starting with 'a' and 'A' share one
                // section.
                if (!currentChar.equals(previousChar, true)) {
                    // The header is always uppercased, so "anna" opens an 'A' section.
                    newList.add(CharUiModel(currentChar.uppercaseChar()))
                }
                // Each member is mapped after its possible header, so a header always directly
                // precedes the first member of its letter.
                newList.add(userData.mapMember())
            }
        return newList
    }

    // Passes each element together with the element before it (null for the first one).
    private fun <T> List<T>.forEachWithPrevious(action: (Int, T, T?) -> Unit) {
        // At index 0, getOrNull(-1) yields null instead of throwing.
        forEachIndexed { index, item ->
            action(index, item, getOrNull(index - 1))
        }
    }
}
