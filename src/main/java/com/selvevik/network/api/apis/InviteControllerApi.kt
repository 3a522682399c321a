/*
 * Retrofit call for e-mail invitations. InviteEmailRequest carries the addresses, and the
 * Completable reports only success or failure.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.InviteEmailRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface InviteControllerApi {
    /** Sends each address a link that lets it into the current account's workspace. */
    @POST("api/v1/invite/email")
    fun inviteViaEmail(@Body request: InviteEmailRequest): Completable
}
