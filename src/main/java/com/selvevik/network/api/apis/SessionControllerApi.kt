/*
 * Retrofit call that signs out the account whose token signs the request.
 */
package com.selvevik.network.api.apis

import io.reactivex.Completable
import retrofit2.http.POST

interface SessionControllerApi {
    /** Ends the session of the account whose token signs the call. */
    @POST("api/v1/session/logout")
    fun logout(): Completable
}
