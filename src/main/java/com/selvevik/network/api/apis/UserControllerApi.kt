/*
 * Retrofit calls for the workspace's members: listing them all, granting or removing admin rights,
 * and deactivating a user. The user id goes in the path, and the role changes carry no body.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.WorkspaceMember
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserControllerApi {
    /** Every member of the current account's workspace, the account itself included. */
    @GET("api/v1/workspace/members")
    fun getWorkspaceMembers(): Single<List<WorkspaceMember>>

    /**
     * makeAdmin and removeFromAdmin share one path: POST grants the rights and DELETE removes
     * them.
     */
    @POST("api/v1/workspace/admins/{userId}")
    fun makeAdmin(@Path("userId") userId: Long): Completable

    @DELETE("api/v1/workspace/admins/{userId}")
    fun removeFromAdmin(@Path("userId") userId: Long): Completable

    /**
     * Deactivation has no reverse call in this interface.
     */
    @POST("api/v1/workspace/deactivate/{userId}")
    fun deactivateUser(@Path("userId") userId: Long): Completable
}
