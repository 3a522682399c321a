/*
 * The writes that pusher events make to the local chat list: storing chats together with their
 * counters, and deleting a chat.
 */
package com.selvevik.sseprocessor.data

import com.selvevik.network.api.models.GroupShort
import com.selvevik.network.api.models.GroupState

interface Repository {
    /** Stores each chat and its chat-list counter (the counter of a known chat is kept, updated). */
    fun insertCounters(groups: List<GroupState>)

    fun deleteGroup(group: GroupShort)
}
