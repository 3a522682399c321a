/*
 * Exposes the two server requests that calls need, the start of a call and the list of chats with
 * their members, passing the APIs' Singles through unchanged so that errors and threads are the
 * APIs' own.
 */
package com.selvevik.featurevoip.data

import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.apis.VoIPApi
import com.selvevik.network.api.models.Chat
import com.selvevik.network.api.models.VoIPStartCallRequest
import com.selvevik.network.api.models.VoIPStartCallResponseV2
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class NetworkSource(private val voIPApi: VoIPApi, private val groupApi: GroupControllerApi) {

    /** Starts a call in the request's chat; the answer holds the call's media server. */
    fun startCallv2(request: VoIPStartCallRequest): Single<VoIPStartCallResponseV2> = voIPApi.startCallv2(request)

    /** The user's chats with their members. */
    fun getChats(): Single<List<Chat>> = groupApi.getChats()
}
