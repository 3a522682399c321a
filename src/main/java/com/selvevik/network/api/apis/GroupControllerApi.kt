package com.selvevik.network.api.apis

import com.selvevik.network.api.models.AddParticipantsRequest
import com.selvevik.network.api.models.Chat
import com.selvevik.network.api.models.CreateGroupRequest
import com.selvevik.network.api.models.GroupCreateResult
import com.selvevik.network.api.models.GroupInviteResult
import com.selvevik.network.api.models.JoinGroupRequest
import com.selvevik.network.api.models.WorkspaceChannel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GroupControllerApi {
    @GET("api/v1/group/list")
    fun getChats(): Single<List<Chat>>

    /** The channels of the current account's workspace. */
    @GET("api/v1/group/channels")
    fun getChannels(): Single<List<WorkspaceChannel>>

    /** Creates a channel or a group owned by the current account. */
    @POST("api/v1/group/create")
    fun createGroup(@Body request: CreateGroupRequest): Single<GroupCreateResult>

    @POST("api/v1/group/participants/{chatId}")
    fun addParticipants(@Path("chatId") chatId: Long, @Body request: AddParticipantsRequest): Completable

    @POST("api/v1/group/join")
    fun joinGroup(@Body request: JoinGroupRequest): Single<GroupInviteResult>
}
