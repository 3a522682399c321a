/*
 * Fetches channels from the server and turns each into ChannelData, using the local users table
 * for the owner's name and the account store for membership. The resulting list is cached in
 * memory. Search filters that cache with no network call. Opening a channel's chat reads the cache
 * to decide whether to join first, then finds or creates the local chat record.
 */
package com.selvevik.featureworkspacechannels.data

import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureDataUsers.data.UserDataBaseSource
import com.selvevik.featureworkspacechannels.data.model.ChannelData
import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.models.JoinGroupRequest
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Completable
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(
    private val groupControllerApi: GroupControllerApi,
    private val userDataBaseSource: UserDataBaseSource,
    private val db: Db,
    private val accountsStore: AccountsStore
) : Repository {

    /**
     * Empty until loadChannels succeeds; before that, search returns nothing and getChannelChat
     * finds no channel.
     */
    private var channels: List<ChannelData> = emptyList()

    /** The users are brought up to date first, so that each owner's name is known. */
    override fun loadChannels(): Single<List<ChannelData>> = userDataBaseSource.updateUsers()
        .andThen(groupControllerApi.getChannels())
        .map { list ->
            list.map { channel ->
                val owner = db.userDao().getUserById(channel.ownerId)
                // An owner missing from the local table gives an empty name. Nulls are dropped and
                // the result trimmed, so "Ann" with "" gives "Ann". isPrivate negates visible, and
                // joined tests the current user id among the participants.
                ChannelData(
                    channel.id, channel.title, listOfNotNull(owner?.firstName, owner?.lastName).joinToString(" ").trim(),
                    channel.about, channel.participants.size, !channel.visible,
                    channel.inviteLink, accountsStore.getCurrentUserId() in channel.participants
                )
            }
        }
        .doOnSuccess { channels = it }

    /**
     * An empty query matches every cached channel.
     */
    override fun searchChannels(query: String): Single<List<ChannelData>> =
        Single.fromCallable { channels.filter { it.name.contains(query, ignoreCase = true) } }

    /** A channel that the user is not in is joined by its invite link first, and stored with it. */
    override fun getChannelChat(groupId: Long): Single<UniqCounterId> {
        // The cache is read when this method is called, not when the Single is subscribed. An
        // unknown id skips the join and stores the group with no name or link.
        val channel = channels.firstOrNull { it.groupId == groupId }
        val join = if (channel == null || channel.joined) Completable.complete()
        else groupControllerApi.joinGroup(JoinGroupRequest(channel.inviteLink!!)).ignoreElement()
        return join.andThen(Single.fromCallable {
            // An existing counter is used as is; otherwise the group row and its counter are
            // written in one transaction, so neither exists without the other.
            val counter = db.counterDao().getEntityByGroupId(groupId) ?: db.runInTransaction<Counter> {
                db.groupDao().insertEntities(Group(groupId, channel?.name, null, inviteLink = channel?.inviteLink))
                db.counterDao().createNewCounter(Group.Type.CHANNEL, GroupRole.USER, groupId, System.currentTimeMillis())
            }
            UniqCounterId(counter.uniq)
        })
    }
}
