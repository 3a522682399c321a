/*
 * Shows the screen of a joined group call, taking its VoIPGroupJoinExtra from the arguments that
 * newInstance sets. createViewModel opens a sub scope holding the join module and injects the view
 * model. setupObservable then renders each emitted state. The call callbacks the base fragment
 * overrides become VmAction values forwarded to the view model, so every change comes back through
 * the state observer.
 */
package com.selvevik.featurevoip.presentation.group.join

import android.os.Bundle
import androidx.core.os.bundleOf
import com.selvevik.featurevoip.VoIPGroupJoinActiveCallModule
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.presentation.group.VmAction
import com.selvevik.featurevoip.presentation.group.VoIPGroupActiveCallFragment
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class VoIPGroupJoinActiveCallFragment : VoIPGroupActiveCallFragment() {

    /**
     * This is resolved by the inject(this) call in createViewModel, so it can be read only after
     * that method has run.
     */
    private val viewModel: VoIPGroupJoinActiveCallViewModel by inject()

    override fun createViewModel(
        savedInstanceState: Bundle?
    ) {
        // The cast throws if the arguments lack the extra, so the fragment must be created through
        // newInstance.
        val module = VoIPGroupJoinActiveCallModule(
            arguments?.getParcelable<VoIPGroupJoinExtra>(VOIP_GROUP_JOIN_CALL_EXTRA) as VoIPGroupJoinExtra
        )
        // Injects the view model from a group call sub scope holding the join module
        baseActivity.baseScope()
            .openSubScope("VOIP_GROUP_SCOPE_MODULE") { it.installModules(module).closeOnViewModelCleared(this) }
            .inject(this)
    }

    override fun setupObservable(
        savedInstanceState: Bundle?
    ) {
        viewModel.observeState(viewLifecycleOwner) {
            updateUIByState(it.call)
            // This runs on every emission, including those caused by timer and metadata updates,
            // not only the first.
            sendJoinGroupCallAction(it.call.id)
        }
    }

    override fun onStatusVoIPGroupJoinedCall(
        status: StringResources
    ) {
        viewModel.forward(VmAction.UpdateTimer(status))
    }

    override fun onUpdateMetadataVoIPGroupCall(metadata: VoIPGroupCallMetadataDataModel) {
        viewModel.forward(VmAction.UpdateMetadata(metadata))
    }

    override fun onLeaveVoIPGroupCall() {
        viewModel.forward(VmAction.LeaveVoIPGroupCall)
    }

    override fun onMuteVoIPGroupCall() {
        viewModel.forward(VmAction.MuteVoIPGroupCall)
    }

    override fun onHideVoIPGroupCall() {
        viewModel.forward(VmAction.HideVoIPGroupCall)
    }

    companion object {

        private const val VOIP_GROUP_JOIN_CALL_EXTRA = "VOIP_GROUP_JOIN_CALL_EXTRA"

        fun newInstance(extra: VoIPGroupJoinExtra) = VoIPGroupJoinActiveCallFragment().apply {
            arguments = bundleOf(VOIP_GROUP_JOIN_CALL_EXTRA to extra)
        }
    }
}
