/*
 * Bundles a group call's id, group details, status text resource and participant list for display.
 */
package com.selvevik.featurevoip.presentation.model.group

import com.selvevik.shareui.StringResources

data class VoIPGroupCallStateUIModel(
    val id: Long,
    val group: VoIPGroupInformationUIModel,
    val status: StringResources,
    val participants: List<VoIPGroupUserUIModel>
)
