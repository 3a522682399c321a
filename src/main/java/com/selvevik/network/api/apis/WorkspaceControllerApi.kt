/*
 * Retrofit call that creates a workspace and returns it as an AuthWorkspace, the shape the sign-in
 * flow lists.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.AuthWorkspace
import com.selvevik.network.api.models.CreateWorkspaceRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface WorkspaceControllerApi {
    @POST("api/v1/workspaces")
    fun createWorkspace(@Body request: CreateWorkspaceRequest): Single<AuthWorkspace>
}
