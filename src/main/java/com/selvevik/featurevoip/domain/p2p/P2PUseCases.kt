/*
 * Use cases for one-to-one calls, each wrapping one repository or mapper call in the app's
 * use-case base types. The Completable ones start a call on the server or delete a stored call,
 * the Single ones load users, and the Flowable one streams call updates. The last two are plain
 * UseCase classes that answer synchronously through a callback. The repository-backed ones pass
 * their Request fields straight through and add no mapping or error handling of their own. The two
 * synchronous ones hold nothing to release, which is why their clear() does nothing.
 */
package com.selvevik.featurevoip.domain.p2p

import com.selvevik.core.usecase.CompletableUseCase
import com.selvevik.core.usecase.FlowableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.core.usecase.UseCase
import com.selvevik.featurevoip.data.general.model.VoIPParticipantsMetadataDataModel
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserDataModel
import com.selvevik.featurevoip.data.p2p.repository.VoIPP2PCallRepository
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import toothpick.InjectConstructor

/**
 * Deletes the stored call with [Request.callId]; the Completable is exactly the one
 * repository.deleteCall returns.
 */
@InjectConstructor
class DeleteVoIPP2PCallFromDbByCallIdUseCase(private val repository: VoIPP2PCallRepository) :
    CompletableUseCase<DeleteVoIPP2PCallFromDbByCallIdUseCase.Request>() {
    data class Request(val callId: Long)

    override fun buildUseCase(params: Request) = repository.deleteCall(params.callId)
}

/** The local user and the user called, for the outgoing call screen. */
@InjectConstructor
class GetVoIPP2POutgoingUserCallDataUseCase(private val repository: VoIPP2PCallRepository) :
    SingleUseCase<VoIPP2PUserCallDataModel, GetVoIPP2POutgoingUserCallDataUseCase.Request>() {
    data class Request(val opponentId: Long)

    override fun buildUseCase(params: Request) = repository.loadUserCallData(params.opponentId)
}

/**
 * One user's data by [Request.userId], taken from the repository with no mapping.
 */
@InjectConstructor
class GetVoIPP2PUserInformationDataUseCase(private val repository: VoIPP2PCallRepository) :
    SingleUseCase<VoIPP2PUserDataModel, GetVoIPP2PUserInformationDataUseCase.Request>() {
    data class Request(val userId: Long)

    override fun buildUseCase(params: Request) = repository.loadUser(params.userId)
}

/** Starts the call on the server and stores it; the call service takes it up from there. */
@InjectConstructor
class StartVoIPP2PCallUseCase(private val repository: VoIPP2PCallRepository) : CompletableUseCase<StartVoIPP2PCallUseCase.Request>() {
    data class Request(val chatId: Long, val opponentId: Long)

    override fun buildUseCase(params: Request) = repository.startCall(params.chatId, params.opponentId)
}

/** What the ringing screen opens with: [Request.initiator] rings, [Request.opponent] is rung. */
@InjectConstructor
class StartVoIPP2PIncomingCallUseCase(private val mapper: VoIPP2PMapper) : UseCase {
    data class Request(val initiator: VoIPP2PUserDataModel, val opponent: VoIPP2PUserDataModel)

    /**
     * Runs synchronously: onSuccess gets the mapped extra on the caller's thread before execute
     * returns, and there is no error callback.
     */
    fun execute(request: Request, onSuccess: (VoIPP2PIncomingExtra) -> Unit) = onSuccess(mapper.toVoIPP2PIncomingExtra(request.initiator, request.opponent))

    /** Nothing runs in the background. */
    override fun clear() = Unit
}

/**
 * Takes no parameters and emits the repository's VoIPP2PCallDataModel items for as long as it is
 * subscribed.
 */
@InjectConstructor
class SubscribeToGetVoIPP2PCallUseCase(private val repository: VoIPP2PCallRepository) : FlowableUseCase<VoIPP2PCallDataModel, Unit>() {
    override fun buildUseCase(params: Unit) = repository.subscribeToGetVoIPP2PCall()
}

/** Who of the initiator [Request.initiatorId] and the opponent [Request.opponentId] is muted and who speaks; given at once. */
@InjectConstructor
class UpdateVoIPP2PCallMetadataUseCase : UseCase {
    data class Request(val initiatorId: Long, val opponentId: Long, val metadata: VoIPParticipantsMetadataDataModel)

    /**
     * The metadata holds participant ids as strings, so each Long id is turned into a string
     * before the membership test. The constructor is positional, in the order initiator muted,
     * initiator active, opponent muted, opponent active. For example, with initiator 7, opponent
     * 12, muted ids holding "7" and active ids holding "12", the result is true, false, false,
     * true.
     */
    fun execute(request: Request, onSuccess: (VoIPP2PMetadataDataModel) -> Unit) = with(request) {
        onSuccess(
            VoIPP2PMetadataDataModel(
                initiatorId.toString() in metadata.isMutedParticipantIds, initiatorId.toString() in metadata.activeParticipantIds,
                opponentId.toString() in metadata.isMutedParticipantIds, opponentId.toString() in metadata.activeParticipantIds
            )
        )
    }

    /** Nothing runs in the background. */
    override fun clear() = Unit
}
