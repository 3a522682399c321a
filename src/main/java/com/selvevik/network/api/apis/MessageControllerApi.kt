/*
 * Retrofit calls for messages: pinning, unpinning, marking a pin as read, history, sending,
 * fetching by id and forwarding. Every call except getMessages returns an Rx type.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.ForwardMessagesRequest
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageReadPinnedRequest
import com.selvevik.network.api.models.MessageRequest
import com.selvevik.network.api.models.MessageUnpinRequest
import com.selvevik.network.api.models.MessagesRequest
import com.selvevik.network.api.models.SendMessageRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageControllerApi {
    @POST("api/v1/message/pin")
    fun pinMessage(@Body messageRequest: MessageRequest): Completable

    /**
     * Unpinning needs the pinId as well as the chat and message ids.
     */
    @POST("api/v1/message/unpin")
    fun unpinMessage(@Body messageUnpinRequest: MessageUnpinRequest): Completable

    /**
     * Marks one pin of the chat as read, named by chat, message and pin ids.
     */
    @POST("api/v1/message/pin/read")
    fun readPinnedMessage(@Body messageReadPinnedRequest: MessageReadPinnedRequest): Completable

    /** The messages of the chat, oldest first. */
    @GET("api/v1/message/history")
    fun getHistory(@Query("chatId") chatId: Long): Single<List<Message>>

    /**
     * Returns the stored Message, which carries the messageId the server assigned.
     */
    @POST("api/v1/message/send")
    fun sendMessage(@Body sendMessageRequest: SendMessageRequest): Single<Message>

    /**
     * Unlike the other calls, this returns a retrofit2 Call, so the caller runs it with execute or
     * enqueue instead of subscribing.
     */
    @POST("api/v1/message/list")
    fun getMessages(@Body messagesRequest: MessagesRequest): Call<List<Message>>

    @POST("api/v1/message/forward")
    fun forwardMessages(@Body forwardMessagesRequest: ForwardMessagesRequest): Completable
}
