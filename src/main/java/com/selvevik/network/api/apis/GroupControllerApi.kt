package com.selvevik.network.api.apis

import com.selvevik.network.api.models.Chat
import io.reactivex.Single
import retrofit2.http.GET

interface GroupControllerApi {
    @GET("api/v1/group/list")
    fun getChats(): Single<List<Chat>>
}
