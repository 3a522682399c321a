/*
 * States of the participants screen: the chat info alone, the chat info with a page of rows and
 * whether the search is empty, or an error message.
 */
package com.selvevik.featureChatParticipants.presentation

import androidx.paging.PagingData
import com.selvevik.core.base.BaseState
import com.selvevik.featureChatParticipants.presentation.mapper.ChatUiModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.adapter.DisplayableItem

sealed class VmState : BaseState() {
    data class GroupData(val chat: ChatUiModel) : VmState()
    data class ParticipantsData(val chat: ChatUiModel, val participants: PagingData<DisplayableItem>, val queryIsEmpty: Boolean) : VmState()
    data class Error(val res: StringResources) : VmState()
}
