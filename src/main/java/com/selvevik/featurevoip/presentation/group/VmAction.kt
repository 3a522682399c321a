/*
 * Defines the actions the fragment forwards to the group call view model: two carry a timer status
 * or call metadata, and three are data-free commands.
 */
package com.selvevik.featurevoip.presentation.group

import com.selvevik.core.base.BaseAction
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.shareui.StringResources

sealed class VmAction : BaseAction() {

    class UpdateMetadata(val metadata: VoIPGroupCallMetadataDataModel) : VmAction()

    class UpdateTimer(val status: StringResources) : VmAction()

    object LeaveVoIPGroupCall : VmAction()

    object MuteVoIPGroupCall : VmAction()

    object HideVoIPGroupCall : VmAction()
}
