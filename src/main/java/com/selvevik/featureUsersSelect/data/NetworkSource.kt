/*
 * Server calls of the users-select flow. It creates a channel or a group from its model and adds
 * users by id to an existing chat, and each call succeeds or fails as a single Rx result.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.network.api.models.GroupCreateResult
import io.reactivex.Completable
import io.reactivex.Single

interface NetworkSource {
    fun createChannel(ccm: CreateChannelModel): Single<GroupCreateResult>

    fun createGroup(cgm: CreateGroupModel): Single<GroupCreateResult>

    fun addUsers(chatId: Long, userIds: List<Long>): Completable
}
