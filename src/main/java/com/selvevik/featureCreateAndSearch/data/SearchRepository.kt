/*
 * Answers the search screens. Members and channels come from the search API; messages, media,
 * links and files come from the full-text API, are turned into SearchResult rows, and take the
 * chat name from the local database. Opening a channel or a message finds its chat's counter in
 * the database, or creates the chat and its counter. The recently found list is stored as one JSON
 * string in the account's shared preferences and is read and rewritten in full on every change.
 */
package com.selvevik.featureCreateAndSearch.data

import android.content.Context
import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.network.api.apis.FullTextSearchControllerApi
import com.selvevik.network.api.apis.SearchControllerApi
import com.selvevik.network.api.models.Message
import com.selvevik.shareui.UniqCounterId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import toothpick.InjectConstructor

interface SearchRepository {
    /** What [kind] finds for [query]; messages of the chat [chatId] only, when given. */
    fun search(kind: SearchKind, query: String, chatId: Long?): Single<List<SearchResult>>

    /** The chat of a found channel or message; a channel that the device does not know yet is stored with its invite link. */
    fun getChat(result: SearchResult): Single<UniqCounterId>

    /** The results the user opened, the latest first; kept on the device for the account. */
    fun getRecentlyFound(): Single<List<SearchResult>>
    /**
     * Puts [result] first, removes an earlier equal entry, and returns the new list.
     */
    fun addRecentlyFound(result: SearchResult): Single<List<SearchResult>>
    /**
     * Empties the stored list and returns the empty list.
     */
    fun clearRecentlyFound(): Single<List<SearchResult>>
}

@InjectConstructor
class SearchRepositoryImpl(
    private val searchControllerApi: SearchControllerApi,
    private val fullTextSearchControllerApi: FullTextSearchControllerApi,
    private val db: Db,
    context: Context,
    accountsStore: AccountsStore
) : SearchRepository {

    /**
     * The file name carries the user id read at construction, so each account has its own list,
     * and an instance keeps the file of the account that was current when it was made.
     */
    private val preferences = context.getSharedPreferences("recently_found_${accountsStore.getCurrentUserId()}", Context.MODE_PRIVATE)
    /**
     * The adapter reads and writes the whole List<SearchResult> as one JSON array stored under a
     * single key.
     */
    private val adapter: JsonAdapter<List<SearchResult>> = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(Types.newParameterizedType(List::class.java, SearchResult::class.java))

    /**
     * Every kind other than MEMBERS and CHANNELS has a server type in SearchKind, so kind.type is
     * set there, and flatMap lets one message yield several rows or none.
     */
    override fun search(kind: SearchKind, query: String, chatId: Long?): Single<List<SearchResult>> = when (kind) {
        // The title is the first name and last name with a trailing space trimmed, e.g. "Ann" with
        // a null last name gives "Ann"; the email becomes the subtitle.
        SearchKind.MEMBERS -> searchControllerApi.searchMembers(query)
            .map { list -> list.map { SearchResult(kind, it.id, "${it.firstName} ${it.lastName.orEmpty()}".trim(), it.email) } }
        // A channel's id also serves as its chat id, which getChat needs later, and its invite
        // link is kept for a channel the device has not stored yet.
        SearchKind.CHANNELS -> searchControllerApi.searchChannels(query)
            .map { list -> list.map { SearchResult(kind, it.id, it.title, it.about, it.id, inviteLink = it.inviteLink) } }
        else -> fullTextSearchControllerApi.searchMessages(query, kind.type!!, chatId).map { list -> list.flatMap { found(kind, it) } }
    }

    /** A message found as [kind]: itself under its chat's name, or each of its media, files or links. */
    private fun found(kind: SearchKind, message: Message): List<SearchResult> {
        // This lookup is in the local database, so a chat the device does not know gives an empty
        // title for a message row and a null subtitle for the other rows.
        val chat = db.groupDao().getById(message.chatId)?.name
        // Rows built here for media, files and links all carry the message's id and chat, so rows
        // from one message share the same id.
        fun result(title: String?, url: String?) = SearchResult(kind, message.messageId, title.orEmpty(), chat, message.chatId, url)
        // A link is cut from the message text by each "url" entity's offset and length, e.g.
        // offset 6 and length 11 in "go to example.com" give "example.com", which becomes both the
        // title and the address.
        return when (kind) {
            // A message row is titled with the chat name and shows the message text underneath.
            SearchKind.MESSAGES -> listOf(SearchResult(kind, message.messageId, chat.orEmpty(), message.message, message.chatId))
            // A message without media gives no row; the same holds below for a message without
            // files.
            SearchKind.MEDIA -> message.media.orEmpty().map { result(it.name, it.url) }
            SearchKind.FILES -> message.files.orEmpty().map { result(it.name, it.url) }
            else -> message.entities.orEmpty().filter { it.type == "url" }
                .map { message.message!!.substring(it.offset, it.offset + it.length) }.map { result(it, it) }
        }
    }

    override fun getChat(result: SearchResult): Single<UniqCounterId> = Single.fromCallable {
        // The result must carry a chat id, as channel and message results do; without one, the
        // Single fails.
        val chatId = result.chatId!!
        // An existing counter is reused; otherwise the group and its counter are written in one
        // transaction, so neither is stored without the other.
        val counter = db.counterDao().getEntityByGroupId(chatId) ?: db.runInTransaction<Counter> {
            // Only the result's title and invite link are known, so the group is stored with just
            // those.
            db.groupDao().insertEntities(Group(chatId, result.title, null, inviteLink = result.inviteLink))
            // A message whose chat is unknown on the device is also stored as a channel, with no
            // invite link.
            db.counterDao().createNewCounter(Group.Type.CHANNEL, GroupRole.USER, chatId, System.currentTimeMillis())
        }
        // Only the counter's uniq value leaves the repository.
        UniqCounterId(counter.uniq)
    }

    override fun getRecentlyFound(): Single<List<SearchResult>> = Single.fromCallable { recentlyFound() }

    /**
     * For the list [A, B, C], adding B gives [B, A, C]; equality covers every field of the data
     * class, so a result that differs in any field stays as a separate entry.
     */
    override fun addRecentlyFound(result: SearchResult): Single<List<SearchResult>> =
        Single.fromCallable { save(listOf(result) + (recentlyFound() - result)) }

    override fun clearRecentlyFound(): Single<List<SearchResult>> = Single.fromCallable { save(emptyList()) }

    /**
     * No stored value, or JSON that parses to null, gives an empty list.
     */
    private fun recentlyFound() = preferences.getString(KEY_RECENTLY_FOUND, null)?.let(adapter::fromJson).orEmpty()

    /**
     * apply writes in the background, and the list is returned at once so the caller can show it
     * without reading it back.
     */
    private fun save(list: List<SearchResult>) = list.also { preferences.edit().putString(KEY_RECENTLY_FOUND, adapter.toJson(it)).apply() }

    private companion object {
        const val KEY_RECENTLY_FOUND = "recently_found"
    }
}
