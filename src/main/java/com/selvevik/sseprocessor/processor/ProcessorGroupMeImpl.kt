/*
 * Applies group-membership push events to the Repository: add and join events store the payload's
 * groupState as a one-element counters list, while remove and leave events delete the payload's
 * group.
 */
package com.selvevik.sseprocessor.processor

import com.selvevik.network.api.models.PusherGroupMeAddPayload
import com.selvevik.network.api.models.PusherGroupMeJoinPayload
import com.selvevik.network.api.models.PusherGroupMeLeavePayload
import com.selvevik.network.api.models.PusherGroupMeRemovePayload
import com.selvevik.sseprocessor.data.Repository
import javax.inject.Inject

class ProcessorGroupMeImpl @Inject constructor(private val repository: Repository) :
    IProcessorGroupMe {

    override fun processing(data: PusherGroupMeAddPayload) {
        repository.insertCounters(listOf(data.groupState))
    }

    /**
     * Remove and leave are handled identically, as are add and join, so the repository cannot tell
     * which event caused a change.
     */
    override fun processing(data: PusherGroupMeRemovePayload) {
        repository.deleteGroup(data.group)
    }

    override fun processing(data: PusherGroupMeJoinPayload) {
        repository.insertCounters(listOf(data.groupState))
    }

    override fun processing(data: PusherGroupMeLeavePayload) {
        repository.deleteGroup(data.group)
    }
}
