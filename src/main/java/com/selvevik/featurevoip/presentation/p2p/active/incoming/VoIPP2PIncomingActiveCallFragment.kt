/*
 * Shows an active incoming P2P call on top of the shared active-call screen. newInstance puts the
 * incoming extra into the arguments. createViewModel reads it back, installs it in a module on a
 * sub scope of the activity scope, binds the view model there and injects this fragment.
 * setupObservable then renders every emitted state and sends the join action on each one. The
 * three update callbacks are forwarded to the view model as actions.
 */
package com.selvevik.featurevoip.presentation.p2p.active.incoming

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvevik.featurevoip.VoIPP2PIncomingActiveCallModule
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.presentation.p2p.active.VmAction
import com.selvevik.featurevoip.presentation.p2p.active.VoIPP2PActiveCallFragment
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import toothpick.config.Module
import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

internal class VoIPP2PIncomingActiveCallFragment : VoIPP2PActiveCallFragment() {

    companion object {

        private const val VOIP_P2P_CALL_INCOMING_EXTRA = "VOIP_P2P_CALL_INCOMING_EXTRA"

        fun newInstance(extra: VoIPP2PIncomingExtra) =
                VoIPP2PIncomingActiveCallFragment().apply {
                    arguments = bundleOf(VOIP_P2P_CALL_INCOMING_EXTRA to extra)
                }
    }

    /**
     * Set by the inject call at the end of createViewModel, and setupObservable relies on that
     * having already run.
     */
    private val viewModel: VoIPP2PIncomingActiveCallViewModel by EagerDelegateProvider(VoIPP2PIncomingActiveCallViewModel::class.java)

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The cast throws when the argument is absent, so instances must come from newInstance.
        val modules = arrayOf<Module>(
                VoIPP2PIncomingActiveCallModule(
                        arguments?.getParcelable<VoIPP2PIncomingExtra>(VOIP_P2P_CALL_INCOMING_EXTRA) as VoIPP2PIncomingExtra
                )
        )
        // Throws if the fragment has no activity when this runs.
        activity!!
                .baseScope()
                .openSubScope("VOIP_SCOPE_MODULE") {
                    val scope = it.installModules(*modules)
                    // View models are resolved from the sub scope that holds the installed modules
                    ViewModelUtil.installViewModelBinding(scope, this, VoIPP2PIncomingActiveCallViewModel::class.java,
                            object : ViewModelProvider.Factory {
                                // Any view model class requested here is built by the sub scope,
                                // which can supply the extra from the installed module.
                                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                                        scope.getInstance(modelClass)
                            })
                    // Ties the sub scope's lifetime to the view model, closing it when the view
                    // model is cleared.
                    scope.closeOnViewModelCleared(this)
                }
                .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) {
            setUpVoIPP2PCall(it.call)
            sendVoIPP2PJoinAction()
        }
    }

    override fun onUpdateMetadata(metadata: VoIPP2PMetadataDataModel) {
        viewModel.forward(VmAction.UpdateMetadata(metadata))
    }

    override fun onUpdateCallType(callType: VoIPP2PCallTypeDataModel) {
        viewModel.forward(VmAction.UpdateCallType(callType))
    }

    override fun onUpdateStatus(status: StringResources) {
        viewModel.forward(VmAction.UpdateStatus(status))
    }
}
