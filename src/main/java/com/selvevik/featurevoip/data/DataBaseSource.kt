/*
 * Wraps the account's Db and AccountsStore in RxJava types so the repositories and use cases can
 * compose them: call tables as Flowables, lookups as Singles, writes as Completables. A few
 * lookups (chat type, group call by chat, participant) return plain nullable values and query at
 * once on the caller's thread, while the wrapped ones do their work only when subscribed.
 */
package com.selvevik.featurevoip.data

import com.selvevik.db.Db
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.user.User
import com.selvevik.db.entity.voip.VoIPChatType
import com.selvevik.db.entity.voip.VoIPGroupCall
import com.selvevik.db.entity.voip.VoIPP2PCall
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import toothpick.InjectConstructor

/** The calls, chats, users and current account that the calls need, from the account's database. */
@InjectConstructor
class DataBaseSource(private val db: Db, private val accountsStore: AccountsStore) {

    fun subscribeToGetVoIPGroupCalls(): Flowable<List<VoIPGroupCall>> = db.voIPGroupCallDao().getAllFlowable()

    fun subscribeToGetVoIPP2PCalls(): Flowable<List<VoIPP2PCall>> = db.voIPP2PCallDao().getAllFlowable()

    /**
     * fromCallable reads the account only on subscription; a null result makes the Single fail
     * with NullPointerException.
     */
    fun getCurrentAccount(): Single<UserAccount> = Single.fromCallable { accountsStore.getCurrentUserAccount() }

    fun getGroupById(chatId: Long): Single<Group> = db.groupDao().getByIdSingle(chatId)

    /** The chat's type, null for a chat the device does not hold. */
    fun getChatType(chatId: Long): Group.Type? = db.counterDao().getEntityByGroupId(chatId)?.type

    /**
     * Queries at once; null when the chat has no stored group call.
     */
    fun getGroupCallByChatId(chatId: Long): VoIPGroupCall? = db.voIPGroupCallDao().getByChatId(chatId)

    fun getGroupInformationByCallId(callId: Long): Single<VoIPGroupCall> = db.voIPGroupCallDao().getByIdSingle(callId)

    /**
     * Nothing is written until the Completable is subscribed; a DAO exception becomes the
     * Completable's error.
     */
    fun insertVoIPGroupCall(call: VoIPGroupCall): Completable = Completable.fromAction { db.voIPGroupCallDao().insertEntities(call) }

    fun insertVoIPP2PCall(call: VoIPP2PCall): Completable = Completable.fromAction { db.voIPP2PCallDao().insertEntities(call) }

    fun deleteVoIPGroupCallById(callId: Long): Completable = Completable.fromAction { db.voIPGroupCallDao().deleteById(callId) }

    fun deleteVoIPP2PCallById(callId: Long): Completable = Completable.fromAction { db.voIPP2PCallDao().deleteById(callId) }

    fun getParticipantById(id: Long): User? = db.userDao().getUserById(id)

    /**
     * Unlike getParticipantById, a missing user does not give null: fromCallable cannot emit null,
     * so the Single fails with NullPointerException.
     */
    fun getUserById(id: Long): Single<User> = Single.fromCallable { db.userDao().getUserById(id) }

    /**
     * The call type goes to the chat's counter row together with the call id.
     */
    fun setActiveCall(chatId: Long, callId: Long, type: VoIPChatType): Completable =
        Completable.fromAction { db.counterDao().setActiveCall(chatId, callId, type) }

    fun clearActiveCall(chatId: Long, callId: Long): Completable = Completable.fromAction { db.counterDao().clearActiveCall(chatId, callId) }
}
