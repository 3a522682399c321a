/*
 * Maps the flow's models onto the group controller API. Channels and groups both go through the
 * same createGroup call and differ only in the type string. Adding users wraps the id list in a
 * request body for the given chat.
 */
package com.selvevik.featureUsersSelect.data

import com.selvevik.featureUsersSelect.data.model.CreateChannelModel
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.models.AddParticipantsRequest
import com.selvevik.network.api.models.CreateGroupRequest
import com.selvevik.network.api.models.GroupCreateResult
import io.reactivex.Completable
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class NetworkSourceImpl(private val groupControllerApi: GroupControllerApi) : NetworkSource {

    /**
     * Arguments follow the CreateGroupRequest constructor order, not the model's. participantIds
     * is a var and is read at call time, so whatever list it holds when this runs is what gets
     * sent.
     */
    override fun createChannel(ccm: CreateChannelModel): Single<GroupCreateResult> = groupControllerApi.createGroup(
        CreateGroupRequest("CHANNEL", ccm.name, ccm.about, ccm.visible, ccm.photo, ccm.link, ccm.participantIds)
    )

    override fun createGroup(cgm: CreateGroupModel): Single<GroupCreateResult> = groupControllerApi.createGroup(
        CreateGroupRequest("GROUP", cgm.name, cgm.about, cgm.visible, cgm.photo, cgm.link, cgm.participantIds)
    )

    /**
     * Completes with no value once the server accepts the whole list; any failure fails the
     * Completable.
     */
    override fun addUsers(chatId: Long, userIds: List<Long>): Completable =
        groupControllerApi.addParticipants(chatId, AddParticipantsRequest(userIds))
}
