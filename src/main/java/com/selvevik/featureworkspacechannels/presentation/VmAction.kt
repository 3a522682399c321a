/*
 * What the channel screen asks its view model: load the list, search it, or open channel creation,
 * a channel's participants or its chat.
 */
package com.selvevik.featureworkspacechannels.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    object LoadChannels : VmAction()

    data class Search(val query: String) : VmAction()

    object OpenFlowNewChannel : VmAction()

    data class OpenFlowPeopleGroup(val groupId: Long, val name: String) : VmAction()

    data class OpenFlowChannelChat(val groupId: Long) : VmAction()
}
