/*
 * Use cases shared by both call kinds: marking and clearing a chat's active call on its counter,
 * turning a status or the timer into text, and choosing which call screen a chat opens. The
 * counter ones run through DataBaseSource as Completables; the two text ones call back at once
 * instead of going through Rx, and their clear does nothing.
 */
package com.selvevik.featurevoip.domain.general

import androidx.annotation.StringRes
import com.selvevik.core.usecase.CompletableUseCase
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.core.usecase.UseCase
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.voip.VoIPChatType
import com.selvevik.featurevoip.data.DataBaseSource
import com.selvevik.featurevoip.data.general.model.VoIPCallTypeDataModel
import com.selvevik.featurevoip.data.group.repository.VoIPGroupCallRepository
import com.selvevik.featurevoip.data.p2p.repository.VoIPP2PCallRepository
import com.selvevik.featurevoip.manager.timer.VoIPTimerState
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.VoIPExtra
import com.selvevik.shareui.voip.group.VoIPGroupInformationExtra
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import io.reactivex.Single
import toothpick.InjectConstructor

/** Marks the chat's counter with the call that goes on in it. */
@InjectConstructor
class AddToCounterActiveVoIPCallUseCase(private val dataBaseSource: DataBaseSource) :
    CompletableUseCase<AddToCounterActiveVoIPCallUseCase.Request>() {
    /**
     * type is mapped to VoIPChatType by name, so P2P and GROUP must exist there too; another name
     * throws IllegalArgumentException.
     */
    data class Request(val chatId: Long, val callId: Long, val type: VoIPCallTypeDataModel)

    override fun buildUseCase(params: Request) = dataBaseSource.setActiveCall(params.chatId, params.callId, VoIPChatType.valueOf(params.type.name))
}

/** Takes the mark of the call off the chat's counter. */
@InjectConstructor
class DeleteFromCounterActiveVoIPCallUseCase(private val dataBaseSource: DataBaseSource) :
    CompletableUseCase<DeleteFromCounterActiveVoIPCallUseCase.Request>() {
    data class Request(val chatId: Long, val callId: Long)

    override fun buildUseCase(params: Request) = dataBaseSource.clearActiveCall(params.chatId, params.callId)
}

/** The text of a call status; given at once, so that the texts keep the order of the statuses. */
@InjectConstructor
class SendVoIPCallStatusUseCase : UseCase {
    data class Request(@StringRes val status: Int)

    /**
     * onSuccess runs on the caller's thread before execute returns.
     */
    fun execute(request: Request, onSuccess: (StringResources) -> Unit) = onSuccess(StringResources.create(request.status))

    /** Nothing runs in the background. */
    override fun clear() = Unit
}

/** The time a call has lasted, as mm:ss; given at once, like the status texts it replaces. */
@InjectConstructor
class SendVoIPCallTimerUseCase : UseCase {
    data class Request(val timer: VoIPTimerState)

    /**
     * For 125 seconds the text is 02:05; minutes are not capped at 59, so 3600 seconds give 60:00.
     */
    fun execute(request: Request, onSuccess: (StringResources) -> Unit) =
        onSuccess(StringResources.create("%02d:%02d".format(request.timer.seconds / 60, request.timer.seconds % 60)))

    /** Nothing runs in the background. */
    override fun clear() = Unit
}

/**
 * What opens the call of the chat given: a one-to-one call with the chat's other member, else the
 * group's call, joined when one goes on in it.
 */
@InjectConstructor
class GetVoIPCallExtraUseCase(
    private val dataBaseSource: DataBaseSource,
    private val p2pRepository: VoIPP2PCallRepository,
    private val groupRepository: VoIPGroupCallRepository,
    private val uiMapper: UiMapper
) : SingleUseCase<VoIPExtra, Long>() {
    /**
     * Single.defer holds the chat type and group call reads until subscription, so they run on the
     * subscriber's scheduler and read current data each time.
     */
    override fun buildUseCase(params: Long): Single<VoIPExtra> = Single.defer {
        // A chat the device does not hold has a null type and takes the group branch.
        if (dataBaseSource.getChatType(params) == Group.Type.P2P) {
            p2pRepository.loadOpponentId(params).map { uiMapper.toVoIPP2POutgoingExtra(params, it) }
        } else {
            // Read at once; a null call, or one without group information, leads to the start
            // extra.
            val call = dataBaseSource.getGroupCallByChatId(params)
            groupRepository.getVoIPGroupConnectedUser().map { user ->
                val start = uiMapper.toVoIPGroupStartExtra(params, user)
                // The join extra reuses the start extra's connected user, so both results build
                // the user the same way.
                call?.groupInformation?.let { VoIPGroupJoinExtra(call.callId, VoIPGroupInformationExtra(it.id, it.name, it.avatar), start.connectedUser) } ?: start
            }
        }
    }
}
