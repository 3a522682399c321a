package com.selvevik.featureUsersSelect.presentation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Start arguments for the user selection screen; chatId defaults to 0L, not null, so flows that
 * never set it still carry 0L.
 */
@Parcelize
data class InitDataModel(
    var flow: FeatureFlow,
    var name: String = "",
    var visible: Boolean = false,
    var description: String? = null,
    var imageUrl: String? = null,
    var inviteLink: String,
    var participantIds: List<Long> = emptyList(),
    var chatId: Long? = 0L,
    var includingMe: Boolean,
) : Parcelable {
    companion object {
        fun createFlowByChannel(
            name: String,
            visible: Boolean,
            description: String? = null,
            imageUrl: String? = null,
            inviteLink: String
        ): InitDataModel = InitDataModel(
            flow = FeatureFlow.CHANNEL,
            name = name,
            visible = visible,
            description = description,
            imageUrl = imageUrl,
            inviteLink = inviteLink,
            includingMe = false,
        )

        /**
         * The chat flow sets only chatId; the invite link is empty, and the name, visibility and
         * participants keep their defaults.
         */
        fun createFlowByChat(chatId: Long): InitDataModel = InitDataModel(
            flow = FeatureFlow.CHAT,
            inviteLink = "",
            chatId = chatId,
            includingMe = false,
        )
    }
    enum class FeatureFlow {
        GROUP, CHANNEL, CHAT
    }
}
