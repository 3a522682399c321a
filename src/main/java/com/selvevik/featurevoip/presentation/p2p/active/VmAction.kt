/*
 * Defines the three updates the incoming active-call fragment sends to its view model: new call
 * metadata, a changed call type, or a new status.
 */
package com.selvevik.featurevoip.presentation.p2p.active

import com.selvevik.core.base.BaseAction
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.shareui.StringResources

internal sealed class VmAction : BaseAction() {

    data class UpdateMetadata(val metadata: VoIPP2PMetadataDataModel) : VmAction()

    data class UpdateCallType(val callType: VoIPP2PCallTypeDataModel) : VmAction()

    data class UpdateStatus(val status: StringResources) : VmAction()
}
