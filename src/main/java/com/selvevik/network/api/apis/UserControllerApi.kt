package com.selvevik.network.api.apis

import com.selvevik.network.api.models.WorkspaceMember
import io.reactivex.Single
import retrofit2.http.GET

interface UserControllerApi {
    /** Every member of the current account's workspace, the account itself included. */
    @GET("api/v1/workspace/members")
    fun getWorkspaceMembers(): Single<List<WorkspaceMember>>
}
