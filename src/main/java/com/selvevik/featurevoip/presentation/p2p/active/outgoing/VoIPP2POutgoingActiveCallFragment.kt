/*
 * Shows an active outgoing peer-to-peer call. When the base class asks for the view model, the
 * fragment reads the outgoing extra from its arguments and opens a dependency sub-scope under the
 * activity's base scope with the call module. It then binds the view model to itself through a
 * factory that resolves from that scope, and injects itself. States from the view model drive the
 * call UI, and metadata, call type and status updates flow back to the view model as actions.
 */
package com.selvevik.featurevoip.presentation.p2p.active.outgoing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvevik.featurevoip.VoIPP2POutgoingActiveCallModule
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PCallTypeDataModel
import com.selvevik.featurevoip.data.p2p.model.VoIPP2PMetadataDataModel
import com.selvevik.featurevoip.presentation.p2p.active.VmAction
import com.selvevik.featurevoip.presentation.p2p.active.VoIPP2PActiveCallFragment
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class VoIPP2POutgoingActiveCallFragment : VoIPP2PActiveCallFragment() {

    /**
     * Filled by the inject(fragment) call at the end of createViewModel, so it must not be read
     * before that call.
     */
    private val viewModel: VoIPP2POutgoingActiveCallViewModel by EagerDelegateProvider(VoIPP2POutgoingActiveCallViewModel::class.java)

    override fun createViewModel(savedInstanceState: Bundle?) {
        val fragment = this
        // outgoingExtra() throws here if the argument is missing, before any scope is opened.
        val modules = arrayOf<Module>(VoIPP2POutgoingActiveCallModule(outgoingExtra()))

        activity.baseScope().openSubScope("VOIP_SCOPE_MODULE", object : Scope.ScopeConfig {
            override fun configure(scope: Scope) {
                // installModules returns the scope, and this shadowing name is the one the factory
                // below resolves view models from.
                val scope = scope.installModules(*modules)
                ViewModelUtil.installViewModelBinding(
                    scope,
                    fragment,
                    VoIPP2POutgoingActiveCallViewModel::class.java,
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return scope.getInstance(modelClass)
                        }
                    }
                )
                // Ties the closing of this sub-scope to the clearing of this fragment's view
                // model.
                scope.closeOnViewModelCleared(fragment)
            }
        })
            .inject(fragment)
    }

    /**
     * Throws when arguments are null or hold no extra under the key that newInstance writes.
     */
    private fun outgoingExtra() =
        arguments?.getParcelable<VoIPP2POutgoingExtra>(VOIP_P2P_CALL_OUTGOING_EXTRA)
            ?: throw TypeCastException("null cannot be cast to non-null type com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra")

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Every state emission runs this, including each metadata, status and call type update; the
        // start action goes out on the first only.
        viewModel.observeState(viewLifecycleOwner) {
            setUpVoIPP2PCall(it.call)
            sendVoIPP2PStartAction(
                chatId = it.call.chatId,
                opponentId = it.call.opponentUser.id
            )
        }
    }

    override fun onUpdateMetadata(metadata: VoIPP2PMetadataDataModel) {
        // Forwarded whether or not the call data has loaded; the view model keeps no model until
        // then and drops the update.
        viewModel.forward(VmAction.UpdateMetadata(metadata))
    }

    override fun onUpdateCallType(callType: VoIPP2PCallTypeDataModel) {
        viewModel.forward(VmAction.UpdateCallType(callType))
    }

    override fun onUpdateStatus(status: StringResources) {
        viewModel.forward(VmAction.UpdateStatus(status))
    }

    companion object {

        private const val VOIP_P2P_CALL_OUTGOING_EXTRA = "VOIP_P2P_CALL_OUTGOING_EXTRA"

        fun newInstance(extra: VoIPP2POutgoingExtra): VoIPP2POutgoingActiveCallFragment {
            return VoIPP2POutgoingActiveCallFragment().apply {
                arguments = bundleOf(VOIP_P2P_CALL_OUTGOING_EXTRA to extra)
            }
        }
    }

}
