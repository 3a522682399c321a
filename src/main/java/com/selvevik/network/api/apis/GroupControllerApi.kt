/*
 * Retrofit calls that manage the user's chats: listing, creating, membership, roles,
 * notifications, leaving, deleting, one-to-one chats and joining by invite link. The chat or user
 * ids go in the path and the options in JSON bodies. Completable calls report only success or
 * failure, and a failure arrives as the Rx error.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.AddParticipantsRequest
import com.selvevik.network.api.models.AdminRequest
import com.selvevik.network.api.models.Chat
import com.selvevik.network.api.models.ChatMembers
import com.selvevik.network.api.models.CreateGroupRequest
import com.selvevik.network.api.models.GroupCreateResult
import com.selvevik.network.api.models.NotificationRequest
import com.selvevik.network.api.models.OwnerRequest
import com.selvevik.network.api.models.GroupInviteResult
import com.selvevik.network.api.models.JoinGroupRequest
import com.selvevik.network.api.models.WorkspaceChannel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupControllerApi {
    /**
     * Each Chat carries its participants and the user's own role.
     */
    @GET("api/v1/group/list")
    fun getChats(): Single<List<Chat>>

    /** The channels of the current account's workspace. */
    @GET("api/v1/group/channels")
    fun getChannels(): Single<List<WorkspaceChannel>>

    /** Creates a channel or a group owned by the current account. */
    @POST("api/v1/group/create")
    fun createGroup(@Body request: CreateGroupRequest): Single<GroupCreateResult>

    /**
     * Adds every id in AddParticipantsRequest.userIds to the chat in one call.
     */
    @POST("api/v1/group/participants/{chatId}")
    fun addParticipants(@Path("chatId") chatId: Long, @Body request: AddParticipantsRequest): Completable

    /** The members whose name contains [query] (all without it). */
    @GET("api/v1/group/participants/{chatId}")
    fun getParticipants(@Path("chatId") chatId: Long, @Query("query") query: String?): Single<ChatMembers>

    /**
     * Removes a single member; the chat and the user are both named in the path.
     */
    @DELETE("api/v1/group/participants/{chatId}/{userId}")
    fun removeParticipant(@Path("chatId") chatId: Long, @Path("userId") userId: Long): Completable

    /**
     * A single call both grants and withdraws admin rights, chosen by AdminRequest.admin for
     * AdminRequest.userId.
     */
    @PUT("api/v1/group/admins/{chatId}")
    fun editAdmin(@Path("chatId") chatId: Long, @Body request: AdminRequest): Completable

    /**
     * OwnerRequest.userId names the member who becomes the new owner.
     */
    @PUT("api/v1/group/owner/{chatId}")
    fun transferOwnership(@Path("chatId") chatId: Long, @Body request: OwnerRequest): Completable

    /**
     * Switches the user's notifications for this chat; NotificationRequest.type is ON or OFF.
     */
    @PUT("api/v1/group/notification/{chatId}")
    fun updateNotification(@Path("chatId") chatId: Long, @Body request: NotificationRequest): Completable

    /**
     * Takes the current user out of the chat; the chat itself stays.
     */
    @POST("api/v1/group/leave/{chatId}")
    fun leaveGroup(@Path("chatId") chatId: Long): Completable

    /**
     * Removes the whole chat by id, not just the user's membership.
     */
    @DELETE("api/v1/group/{chatId}")
    fun deleteGroup(@Path("chatId") chatId: Long): Completable

    /** The one-to-one chat with the user; groupId is null while there is none. */
    @GET("api/v1/group/p2p/{userId}")
    fun getP2PChat(@Path("userId") userId: Long): Single<GroupCreateResult>

    /** Starts the one-to-one chat with the user (or answers the one there is). */
    @POST("api/v1/group/p2p/{userId}")
    fun createP2PChat(@Path("userId") userId: Long): Single<GroupCreateResult>

    /**
     * Joins the chat behind JoinGroupRequest.inviteLink and returns its id and name.
     */
    @POST("api/v1/group/join")
    fun joinGroup(@Body request: JoinGroupRequest): Single<GroupInviteResult>
}
