/*
 * Contract for the user-selection data layer: loading and searching members, creating a channel or
 * group, adding users to a chat and toggling a user's selection. Every call returns an RxJava
 * Single. The member queries default includingMe to false when it is omitted.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.featureUsersSelect.data.model.MemberData
import com.selvevik.featureUsersSelect.data.model.ToggleMembers
import com.selvevik.shareui.UniqCounterId

import io.reactivex.Single

interface Repository {

    fun loadMembers(includingMe: Boolean = false): Single<List<MemberData>>

    fun searchMembers(query: String, includingMe: Boolean = false): Single<List<MemberData>>

    fun createChannel(ccm: CreateChannelModel): Single<UniqCounterId>

    fun createGroup(cgm: CreateGroupModel): Single<UniqCounterId>

    fun addUsers(chatId: Long): Single<Boolean>

    fun toggleSelectUser(userId: Long): Single<ToggleMembers>
}
