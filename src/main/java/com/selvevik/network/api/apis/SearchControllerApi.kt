/*
 * Retrofit calls that search the workspace by a substring, one for members and one for channels.
 * Each returns its whole result as a single list.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.WorkspaceChannel
import com.selvevik.network.api.models.WorkspaceMember
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchControllerApi {
    /** The workspace's members whose name or e-mail contains [query]. */
    @GET("api/v1/search/members")
    fun searchMembers(@Query("query") query: String): Single<List<WorkspaceMember>>

    /** The workspace's channels that the user may see and whose title contains [query]. */
    @GET("api/v1/search/channels")
    fun searchChannels(@Query("query") query: String): Single<List<WorkspaceChannel>>
}
