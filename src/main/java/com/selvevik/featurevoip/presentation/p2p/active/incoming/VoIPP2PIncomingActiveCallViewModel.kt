/*
 * Keeps the incoming call's UI model and republishes it as VmState whenever an update arrives. The
 * model starts as the incoming extra mapped by UiMapper and is published once from init. Each
 * action copies the model with one field replaced and publishes it again. Metadata and call type
 * go through UiMapper, while the status is stored as given.
 */
package com.selvevik.featurevoip.presentation.p2p.active.incoming

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featurevoip.VoIPIncomingExtra
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.model.p2p.VoIPP2PCallUIModel
import com.selvevik.featurevoip.presentation.p2p.active.VmAction
import com.selvevik.featurevoip.presentation.p2p.active.VmState
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import toothpick.InjectConstructor

@InjectConstructor
internal class VoIPP2PIncomingActiveCallViewModel(
        @VoIPIncomingExtra val extra: VoIPP2PIncomingExtra,
        private val uiMapper: UiMapper
) : BaseViewModel<VmAction, VmState>() {

    /**
     * Declared before init, so Kotlin's in-order initialization has already set it when init
     * publishes it.
     */
    private var voIPP2PCallUIModel: VoIPP2PCallUIModel? = uiMapper.toVoIPP2PUIModelFromIncoming(extra)

    init {
        updateState()
    }

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.UpdateMetadata -> {
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(
                        metadata = uiMapper.toVoIPP2PMetadataUIModel(action.metadata)
                )
                updateState()
            }
            is VmAction.UpdateStatus -> {
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(status = action.status)
                updateState()
            }
            is VmAction.UpdateCallType -> {
                voIPP2PCallUIModel = voIPP2PCallUIModel?.copy(
                        type = uiMapper.toVoIPP2PCallTypeUIModel(action.callType)
                )
                updateState()
            }
        }
    }

    private fun updateState() {
        // While the model is null, the copies in hold keep it null and no state is emitted.
        voIPP2PCallUIModel?.let {
            updateState(VmState(it))
        }
    }
}
