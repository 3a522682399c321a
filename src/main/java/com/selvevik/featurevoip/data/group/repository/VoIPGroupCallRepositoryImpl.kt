/*
 * Backs the group-call contract by reading and writing the injected database source and turning
 * its results into data models through the mapper. Most methods only read the database.
 * startGroupCall is the only one that calls the network, and it stores the result as a local call.
 * Multi-step methods run their lookups in sequence with flatMap and carry earlier results forward
 * in pairs. An error at any step ends the chain with that error, and the later steps do not run.
 */
package com.selvevik.featurevoip.data.group.repository

import com.selvevik.featurevoip.data.DataBaseSource
import com.selvevik.featurevoip.data.NetworkSource
import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.group.mapper.VoIPGroupMapper
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallNotificationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallParticipantDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupUserDataModel

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import toothpick.InjectConstructor

@InjectConstructor
class VoIPGroupCallRepositoryImpl(
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource,
    private val mapper: VoIPGroupMapper
) : VoIPGroupCallRepository {

    /**
     * The mapper converts every list the database source emits.
     */
    override fun subscribeToGetVoIPGroupCalls(): Flowable<List<VoIPGroupCallDataModel>> {
        return dataBaseSource.subscribeToGetVoIPGroupCalls()
            .map {
                mapper.toVoIPGroupCallDataModel(it)
            }
    }

    override fun getVoIPGroupConnectedUser(): Single<VoIPGroupUserDataModel> {
        return dataBaseSource.getCurrentAccount()
            .map {
                mapper.toVoIPGroupUserDataModel(it)
            }
    }

    /**
     * The group lookup finishes before the account lookup. If no group is found for chatId, the
     * stream fails before the account is read.
     */
    override fun loadGroupStartCallData(chatId: Long): Single<VoIPGroupStartCallDataModel> {
        return dataBaseSource.getGroupById(chatId)
            .flatMap { group ->
                dataBaseSource.getCurrentAccount()
                    .map { currentAccount ->
                        mapper.toVoIPGroupStartCallDataModel(chatId, group, currentAccount)
                    }
            }
    }

    /**
     * The network request comes first. If it fails, no group or account is read and nothing is
     * inserted. The Completable finishes only after the mapped call has been inserted.
     */
    override fun startGroupCall(chatId: Long): Completable {
        return networkSource.startCallv2(mapper.toVoIPStartCallRequest(chatId))
            .flatMap { response ->
                dataBaseSource.getGroupById(chatId)
                    .map { group -> response to group }
            }
            .flatMap { (response, group) ->
                dataBaseSource.getCurrentAccount()
                    .map { currentAccount ->
                        mapper.toVoIPGroupCall(currentAccount, group, response)
                    }
            }
            .flatMapCompletable { call ->
                dataBaseSource.insertVoIPGroupCall(call)
            }
    }

    override fun deleteVoIPCallById(callId: Long): Completable {
        return dataBaseSource.deleteVoIPGroupCallById(callId)
    }

    /**
     * The whole computation runs inside map on the emitted account, including the per-id
     * getParticipantById lookups, so they run on the thread that delivers the account.
     */
    override fun updateParticipantMetadata(metadata: VoIPParticipantsMetadataDataModel):
        Single<VoIPGroupCallMetadataDataModel> {
        return dataBaseSource.getCurrentAccount()
            .map { currentAccount ->
                val isCurrentAccountMuted = !metadata.isMutedParticipantIds.firstOrNull { mutedId ->
                    mutedId.toLong() == currentAccount.id
                }.isNullOrBlank()

                val allParticipantIds = metadata.allParticipantIdsInCall
                val participants = mutableListOf<VoIPGroupCallParticipantDataModel>()
                // Example: all ids ["1","2","3"], muted ["2"], active ["3"], and no stored user
                // for 1. Id 1 is dropped, 2 is muted and 3 is speaking. After the reverse, the
                // result is [3, 2].
                allParticipantIds.forEach { id ->
                    val isMuted = !metadata.isMutedParticipantIds.firstOrNull { mutedId ->
                        mutedId == id
                    }.isNullOrBlank()
                    val isSpeaking = !metadata.activeParticipantIds.firstOrNull { speakingId ->
                        speakingId == id
                    }.isNullOrBlank()
                    // Ids with no stored user give null and are left out, so the list can be
                    // shorter than allParticipantIdsInCall.
                    val participant = dataBaseSource.getParticipantById(id.toLong())
                        ?.let { user ->
                            return@let mapper.toVoIPGroupCallParticipantDataModel(
                                user,
                                isMuted,
                                isSpeaking
                            )
                        }

                    participant?.let {
                        participants.add(participant)
                    }
                }

                // The output order is the reverse of the order in allParticipantIdsInCall.
                participants.reverse()

                mapper.toVoIPGroupCallMetadataDataModel(
                    isCurrentAccountMuted,
                    participants
                )
            }
    }

    override fun loadGroupNotificationData(data: Map<String, String>)
        : Single<VoIPGroupCallNotificationDataModel> {
        // The mapper pulls the chat id, and then the initiator id, out of the notification map.
        // The full map is also passed to the final mapping.
        return dataBaseSource.getGroupById(mapper.toVoIPGroupChatId(data))
            .flatMap { chat ->
                dataBaseSource.getUserById(mapper.toVoIPInitiatorUserId(data))
                    .map { initiator -> chat to initiator }
            }
            .flatMap { (chat, initiator) ->
                dataBaseSource.getCurrentAccount()
                    .map { currentAccount ->
                        mapper.toVoIPGroupCallNotificationDataModel(data, chat, initiator, currentAccount)
                    }
            }
    }

    /**
     * This is a single database read followed by one mapping step.
     */
    override fun loadGroupInformationDataByCallId(callId: Long): Single<VoIPGroupInformationDataModel> {
        return dataBaseSource.getGroupInformationByCallId(callId)
            .map {
                mapper.toVoIPGroupInformationDataModel(it)
            }
    }
}
