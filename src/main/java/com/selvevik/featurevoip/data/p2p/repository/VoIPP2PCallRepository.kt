/*
 * Gives the one-to-one call code its data by combining the database, the server and VoIPP2PMapper.
 * Stored calls come as a stream of single calls, starting a call goes to the server and then into
 * the database, and the user lookups pair the current account with another user.
 */
package com.selvevik.featurevoip.data.p2p.repository

import com.selvevik.featurevoip.data.DataBaseSource
import com.selvevik.featurevoip.data.NetworkSource
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserCallDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PUserDataModel
import com.selvevik.network.api.models.VoIPStartCallRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

/**
 * The stream of calls keeps every seen call id for the life of the subscription: if the table
 * emits [1] and then [1, 2], it gives call 1 then call 2, and a call 1 deleted and stored again is
 * not given again. startCall stores nothing when the server, the account or the opponent lookup
 * fails. loadOpponentId fails with NoSuchElementException when the server lists no chat with that
 * id or no other member.
 */
@InjectConstructor
class VoIPP2PCallRepository(
    private val dataBaseSource: DataBaseSource,
    private val networkSource: NetworkSource,
    private val mapper: VoIPP2PMapper
) {
    /** Each stored call once: those stored already, then each one stored later. */
    fun subscribeToGetVoIPP2PCall(): Flowable<VoIPP2PCallDataModel> = dataBaseSource.subscribeToGetVoIPP2PCalls()
        .flatMapIterable { it }
        .distinct { it.callId }
        .map { mapper.toVoIPP2PCallDataModel(it) }

    /** Starts the call on the server and stores it as this device's outgoing call. */
    fun startCall(chatId: Long, opponentId: Long): Completable = networkSource.startCallv2(VoIPStartCallRequest(chatId))
        .flatMap { response ->
            dataBaseSource.getCurrentAccount().zipWith(dataBaseSource.getUserById(opponentId)) { user, opponent ->
                mapper.toVoIPP2PCall(response.callConfig, user, opponent)
            }
        }
        .flatMapCompletable(dataBaseSource::insertVoIPP2PCall)

    /**
     * Removes only the stored row; nothing is sent to the server.
     */
    fun deleteCall(callId: Long): Completable = dataBaseSource.deleteVoIPP2PCallById(callId)

    /** The local user as the initiator and [opponentId] as the opponent. */
    fun loadUserCallData(opponentId: Long): Single<VoIPP2PUserCallDataModel> =
        dataBaseSource.getCurrentAccount().zipWith(dataBaseSource.getUserById(opponentId)) { user, opponent ->
            VoIPP2PUserCallDataModel(mapper.toVoIPP2PUserDataModel(user), mapper.toVoIPP2PUserDataModel(opponent))
        }

    /**
     * Fails when no user has that id, because DataBaseSource.getUserById cannot emit null.
     */
    fun loadUser(userId: Long): Single<VoIPP2PUserDataModel> = dataBaseSource.getUserById(userId).map { mapper.toVoIPP2PUserDataModel(it) }

    /** The member of the one-to-one chat [chatId] other than the local user, as the server lists them. */
    fun loadOpponentId(chatId: Long): Single<Long> = dataBaseSource.getCurrentAccount().zipWith(networkSource.getChats()) { user, chats ->
        chats.first { it.id == chatId }.participants.first { it.id != user.id }.id
    }
}
