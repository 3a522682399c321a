package com.selvevik.featurevoip.presentation.incoming.p2p

import android.os.Bundle
import androidx.core.os.bundleOf
import com.selvevik.featurevoip.VoIPP2PIncomingModule
import com.selvevik.featurevoip.presentation.incoming.VmAction
import com.selvevik.featurevoip.presentation.incoming.VoIPP2PCallFragment
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class VoIPP2PIncomingCallFragment : VoIPP2PCallFragment() {

    private val viewModel: VoIPP2PIncomingCallViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        val module = VoIPP2PIncomingModule(
            arguments?.getParcelable<VoIPP2PIncomingExtra>(VOIP_INCOMING_EXTRA) as VoIPP2PIncomingExtra
        )
        activity.baseScope().openSubScope("VOIP_OUTGOING_CALL_SCOPE_MODULE") { scope ->
            scope.installModules(module).closeOnViewModelCleared(this)
        }.inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { setUpVoIPCall(it.initiatorUser) }
    }

    override fun onStartVoIPCall() {
        viewModel.forward(VmAction.StartVoIPCall)
    }

    override fun onLeaveVoIPCall() {
        viewModel.forward(VmAction.LeaveVoIPCall)
    }

    override fun onCheckVoIPCallPermission() {
        viewModel.forward(VmAction.CheckVoIPCallPermission(permRequest))
    }

    companion object {

        private const val VOIP_INCOMING_EXTRA = "VOIP_INCOMING_EXTRA"

        fun newInstance(extra: VoIPP2PIncomingExtra) = VoIPP2PIncomingCallFragment().apply {
            arguments = bundleOf(VOIP_INCOMING_EXTRA to extra)
        }
    }
}
