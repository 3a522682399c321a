/*
 * Local storage for the users-select flow. It saves the chat of a channel or group that the server
 * has just created, under that server id, and answers a local UniqCounterId. It also reads
 * members, either all of them or those matching a query.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.db.entity.user.User
import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single

interface DataBaseSource {
    /** Stores the local chat of the channel [groupId] just created. */
    fun createChannel(ccm: CreateChannelModel, groupId: Long): UniqCounterId

    /**
     * The group counterpart of createChannel: the group's local chat is stored under the given id.
     */
    fun createGroup(cgm: CreateGroupModel, groupId: Long): UniqCounterId

    fun loadMembers(): Single<List<User>>

    fun loadMembersByQuery(query: String): Single<List<User>>
}
