package com.selvevik.featurevoip.presentation.incoming.notification

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.selvevik.featurevoip.R
import com.selvevik.featurevoip.VoIPP2PNotificationIncomingModule
import com.selvevik.featurevoip.presentation.incoming.VmAction
import com.selvevik.featurevoip.presentation.incoming.VoIPP2PCallFragment
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class VoIPP2PNotificationIncomingCallFragment : VoIPP2PCallFragment() {

    private val viewModel: VoIPP2PNotificationIncomingCallViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        val module = VoIPP2PNotificationIncomingModule(
            arguments?.getParcelable<VoIPP2PNotificationExtra>(VOIP_NOTIFICATION_INCOMING_EXTRA) as VoIPP2PNotificationExtra
        )
        activity.baseScope().openSubScope("VOIP_OUTGOING_CALL_SCOPE_MODULE") { scope ->
            scope.installModules(module).closeOnViewModelCleared(this)
        }.inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { setUpVoIPCall(it.initiatorUser) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val extra = arguments?.getParcelable<VoIPP2PNotificationExtra>(VOIP_NOTIFICATION_INCOMING_EXTRA) as VoIPP2PNotificationExtra
        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallName).text = extra.initiator.firstName
        requireView().findViewById<AppCompatTextView>(R.id.tvVoIPCallStatus).setText(R.string.voip_calling_title)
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
        private const val VOIP_NOTIFICATION_INCOMING_EXTRA = "VOIP_NOTIFICATION_INCOMING_EXTRA"

        fun newInstance(extra: VoIPP2PNotificationExtra) = VoIPP2PNotificationIncomingCallFragment().apply {
            arguments = bundleOf(VOIP_NOTIFICATION_INCOMING_EXTRA to extra)
        }
    }
}
