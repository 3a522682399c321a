/*
 * Holds the current account's mute state and a group call's participant list.
 */
package com.selvevik.featurevoip.data.group.model

data class VoIPGroupCallMetadataDataModel(
    val isCurrentAccountMuted: Boolean,
    val participants: List<VoIPGroupCallParticipantDataModel>
)
