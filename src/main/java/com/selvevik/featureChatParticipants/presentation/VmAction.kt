/*
 * User intents for the participants screen, each handled by ChatParticipantsViewModel.hold; a
 * search query defaults to null.
 */
package com.selvevik.featureChatParticipants.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {

    object InvalidateParticipants : VmAction()
    data class OpenParticipantProfile(val userId: Long) : VmAction()
    data class OpenParticipantMenu(val userId: Long) : VmAction()
    data class SearchParticipants(val query: String? = null) : VmAction()
    object AddParticipants : VmAction()
}
