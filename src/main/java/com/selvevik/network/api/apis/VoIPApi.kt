/*
 * Retrofit call that starts a call in a chat through the v2 endpoint; the answer wraps the media
 * server's VoIPCallConfig.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.VoIPStartCallRequest
import com.selvevik.network.api.models.VoIPStartCallResponseV2
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface VoIPApi {
    @POST("api/v2/voip/call/start")
    fun startCallv2(@Body voIPStartCallRequest: VoIPStartCallRequest): Single<VoIPStartCallResponseV2>
}
