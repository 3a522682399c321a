/*
 * Retrofit call for full-text message search. A null chatId is left out of the URL by Retrofit,
 * which widens the search to all of the user's chats.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.Message
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * type is sent as a plain string, so it must match one of the names listed for searchMessages.
 */
interface FullTextSearchControllerApi {
    /**
     * The messages of the user's chats (of [chatId] only, when given) that match [query]: by their text for
     * [type] TEXT, by a media or file name for MEDIA or FILE, by a link for LINK.
     */
    @GET("api/v1/search/messages")
    fun searchMessages(@Query("query") query: String, @Query("type") type: String, @Query("chatId") chatId: Long?): Single<List<Message>>
}
