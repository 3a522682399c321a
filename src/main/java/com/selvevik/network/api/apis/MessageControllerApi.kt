package com.selvevik.network.api.apis

import com.selvevik.network.api.models.MessageReadPinnedRequest
import com.selvevik.network.api.models.MessageRequest
import com.selvevik.network.api.models.MessageUnpinRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageControllerApi {
    @POST("api/v1/message/pin")
    fun pinMessage(@Body messageRequest: MessageRequest): Completable

    @POST("api/v1/message/unpin")
    fun unpinMessage(@Body messageUnpinRequest: MessageUnpinRequest): Completable

    @POST("api/v1/message/pin/read")
    fun readPinnedMessage(@Body messageReadPinnedRequest: MessageReadPinnedRequest): Completable
}
