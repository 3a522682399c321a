/*
 * Caches members loaded from the database, tracks which are selected, and sends that selection to
 * the network to create a channel or group or add users to a chat. loadMembers must run first:
 * toggleSelectUser only flips members already cached and keeps selectedMembers in step, while the
 * create and add calls read the isSelected flags in members.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.db.entity.user.User
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureUsersSelect.data.mappers.mapMember
import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.featureUsersSelect.data.model.MemberData
import com.selvevik.featureUsersSelect.data.model.ToggleMembers
import com.selvevik.shareui.UniqCounterId

import io.reactivex.Single

import javax.inject.Inject

internal class RepositoryImpl @Inject constructor(
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource,
    private val accountStore: AccountsStore
) : Repository {
    /**
     * Filled only by loadMembers; an empty database result leaves it empty, so the next call
     * queries the database again.
     */
    private val members: MutableList<MemberData> = mutableListOf()
    private val selectedMembers: MutableList<MemberData> = mutableListOf()

    private val toggle = ToggleMembers(members, selectedMembers)

    override fun loadMembers(includingMe: Boolean): Single<List<MemberData>> {
        // Members are loaded from the database once and cached afterwards
        if (members.isNotEmpty()) return Single.just(members)

        return dataBaseSource.loadMembers()
            .map { loadedMembers: List<User> ->
                val list = loadedMembers.map { mapMember(it) }
                // The current user is dropped before caching, so the cache keeps whichever
                // includingMe the first successful load passed.
                val result = if (includingMe) list else list.filter { it.userId != accountStore.getCurrentUserId() }
                members.addAll(result)
                result
            }
    }

    /**
     * Search results are built fresh and never added to members, so a found user missing from the
     * cache stays unselected and cannot be toggled.
     */
    override fun searchMembers(query: String, includingMe: Boolean): Single<List<MemberData>> =
        dataBaseSource.loadMembersByQuery(query)
            .map { users -> if (includingMe) users else users.filter { it.id != accountStore.getCurrentUserId() } }
            .map { users ->
                // Carry over the selection state of already loaded members
                users.map { mapMember(it) }.map { member ->
                    members.firstOrNull { it.userId == member.userId }?.let { member.isSelected = it.isSelected }
                    member
                }
            }

    override fun toggleSelectUser(userId: Long): Single<ToggleMembers> {
        // An id not in members changes nothing; toggling id 2 twice adds that member to
        // selectedMembers and then removes it.
        members.firstOrNull { it.userId == userId }?.let { member ->
            member.isSelected = !member.isSelected
            if (member.isSelected) selectedMembers.add(member) else selectedMembers.remove(member)
        }
        return Single.just(toggle)
    }

    override fun createChannel(ccm: CreateChannelModel): Single<UniqCounterId> {
        // Participants come from the isSelected flags in members and are written into the model
        // that is also passed to the database step.
        ccm.participantIds = members.filter { it.isSelected }.map { it.userId }
        // A null groupId makes the !! throw inside map, which fails the returned Single.
        return networkSource.createChannel(ccm)
            .map { result -> dataBaseSource.createChannel(ccm, result.groupId!!) }
    }

    override fun createGroup(cgm: CreateGroupModel): Single<UniqCounterId> {
        cgm.participantIds = members.filter { it.isSelected }.map { it.userId }
        return networkSource.createGroup(cgm)
            .map { result -> dataBaseSource.createGroup(cgm, result.groupId!!) }
    }

    override fun addUsers(chatId: Long): Single<Boolean> {
        val userIds = members.filter { it.isSelected }.map { it.userId }
        return networkSource.addUsers(chatId, userIds).toSingleDefault(true)
    }
}
