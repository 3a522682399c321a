/*
 * Declares one overload per pusher membership payload. The dispatcher parses each event into its
 * payload class, and overload resolution on that static type picks the method.
 */
package com.selvevik.sseprocessor.processor

import com.selvevik.network.api.models.PusherGroupMeAddPayload
import com.selvevik.network.api.models.PusherGroupMeJoinPayload
import com.selvevik.network.api.models.PusherGroupMeLeavePayload
import com.selvevik.network.api.models.PusherGroupMeRemovePayload

/** Applies the pusher's events about the user's own chat membership to the chat list. */
interface IProcessorGroupMe {
    fun processing(data: PusherGroupMeAddPayload)
    fun processing(data: PusherGroupMeRemovePayload)
    fun processing(data: PusherGroupMeJoinPayload)
    fun processing(data: PusherGroupMeLeavePayload)
}
