/*
 * Thin use cases over VoIPGroupCallRepository: each takes a small Request, or Unit, and returns
 * the repository's Rx type unchanged, so errors and threads are the repository's and the base
 * classes'. Between them they cover deleting a stored call, loading the information a call or a
 * start needs, starting a call, following the stored calls and updating participants' metadata.
 */
package com.selvevik.featurevoip.domain.group

import com.selvevik.core.usecase.CompletableUseCase
import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupInformationDataModel
import com.selvevik.featurevoip.data.group.model.VoIPGroupStartCallDataModel
import com.selvevik.featurevoip.data.group.repository.VoIPGroupCallRepository
import toothpick.InjectConstructor

/**
 * Removes the stored group call with that id.
 */
@InjectConstructor
class DeleteVoIPGroupCallFromDbByIdUseCase(private val repository: VoIPGroupCallRepository) :
    CompletableUseCase<DeleteVoIPGroupCallFromDbByIdUseCase.Request>() {
    data class Request(val callId: Long)

    override fun buildUseCase(params: Request) = repository.deleteVoIPCallById(params.callId)
}

/**
 * Looks the chat's information up through the stored call with that id.
 */
@InjectConstructor
class GetVoIPGroupInformationDataUseCase(private val repository: VoIPGroupCallRepository) :
    SingleUseCase<VoIPGroupInformationDataModel, GetVoIPGroupInformationDataUseCase.Request>() {
    data class Request(val callId: Long)

    override fun buildUseCase(params: Request) = repository.loadGroupInformationDataByCallId(params.callId)
}

/**
 * Loads what starting a call needs for the chat, keyed by chat id since the call has no id yet.
 */
@InjectConstructor
class GetVoIPGroupStartCallDataUseCase(private val repository: VoIPGroupCallRepository) :
    SingleUseCase<VoIPGroupStartCallDataModel, GetVoIPGroupStartCallDataUseCase.Request>() {
    data class Request(val chatId: Long)

    override fun buildUseCase(params: Request) = repository.loadGroupStartCallData(params.chatId)
}

/** Starts a call in the group on the server and stores it; the call service takes it up from there. */
@InjectConstructor
class StartVoIPGroupCallUseCase(private val repository: VoIPGroupCallRepository) :
    CompletableUseCase<StartVoIPGroupCallUseCase.Request>() {
    data class Request(val chatId: Long)

    override fun buildUseCase(params: Request) = repository.startGroupCall(params.chatId)
}

/**
 * The stream gives the whole list of group calls each time the repository emits, not one call at a
 * time.
 */
@InjectConstructor
class SubscribeToGetVoIPGroupCallUseCase(private val repository: VoIPGroupCallRepository) :
    FlowableUseCase<List<VoIPGroupCallDataModel>, Unit>() {
    override fun buildUseCase(params: Unit) = repository.subscribeToGetVoIPGroupCalls()
}

/**
 * Hands the participants' metadata to the repository and gives back the group call metadata that
 * results.
 */
@InjectConstructor
class UpdateVoIPGroupCallMetadataUseCase(private val repository: VoIPGroupCallRepository) :
    SingleUseCase<VoIPGroupCallMetadataDataModel, UpdateVoIPGroupCallMetadataUseCase.Request>() {
    data class Request(val metadata: VoIPParticipantsMetadataDataModel)

    override fun buildUseCase(params: Request) = repository.updateParticipantMetadata(params.metadata)
}
