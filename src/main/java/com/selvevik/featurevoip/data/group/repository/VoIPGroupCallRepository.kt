/*
 * Defines the RxJava contract for group calls. One Flowable lists calls, Singles load user,
 * start-call, notification and information data, and Completables start or delete a call. Callers
 * choose the threads they subscribe on, because nothing here fixes a scheduler.
 */
package com.selvevik.featurevoip.data.group.repository

import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallNotificationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface VoIPGroupCallRepository {

    fun subscribeToGetVoIPGroupCalls(): Flowable<List<VoIPGroupCallDataModel>>

    fun getVoIPGroupConnectedUser(): Single<VoIPGroupUserDataModel>

    fun loadGroupStartCallData(chatId: Long): Single<VoIPGroupStartCallDataModel>

    fun startGroupCall(chatId: Long): Completable

    fun deleteVoIPCallById(callId: Long): Completable

    /**
     * Turns raw id lists from a call into each participant's muted or speaking flags, plus the
     * current account's own mute state.
     */
    fun updateParticipantMetadata(metadata: VoIPParticipantsMetadataDataModel):
        Single<VoIPGroupCallMetadataDataModel>

    /**
     * Takes the string key/value map of a notification and resolves the chat and user it points
     * to.
     */
    fun loadGroupNotificationData(data: Map<String, String>):
        Single<VoIPGroupCallNotificationDataModel>

    fun loadGroupInformationDataByCallId(callId: Long): Single<VoIPGroupInformationDataModel>
}
