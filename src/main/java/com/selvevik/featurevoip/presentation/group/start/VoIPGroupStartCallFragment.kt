/*
 * Runs the screen that starts a group call. newInstance stores the start extra in the arguments.
 * createViewModel reads it back, builds a module from it, and opens a Toothpick subscope under the
 * activity's base scope. The scope is closed when the view model is cleared, and the fragment is
 * injected from it. setupObservable redraws the call from each emitted state and passes the call
 * id on to start the call. Service callbacks for status, metadata, leave, mute and hide are turned
 * into VmActions for the view model.
 */
package com.selvevik.featurevoip.presentation.group.start

import android.os.Bundle
import androidx.core.os.bundleOf
import com.selvevik.featurevoip.VoIPGroupStartCallModule
import com.selvevik.featurevoip.data.group.model.VoIPGroupCallMetadataDataModel
import com.selvevik.featurevoip.presentation.group.VmAction
import com.selvevik.featurevoip.presentation.group.VoIPGroupActiveCallFragment
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import toothpick.Scope
import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class VoIPGroupStartCallFragment : VoIPGroupActiveCallFragment() {

    companion object {
        private const val VOIP_GROUP_START_CALL_EXTRA = "VOIP_GROUP_START_CALL_EXTRA"

        fun newInstance(
            extra: VoIPGroupStartExtra
        ): VoIPGroupStartCallFragment {
            return VoIPGroupStartCallFragment().apply {
                arguments = bundleOf(
                    VOIP_GROUP_START_CALL_EXTRA to extra
                )
            }
        }
    }

    /**
     * Resolved when createViewModel calls inject(this), so setupObservable and every callback
     * below rely on that call having run first.
     */
    private val viewModel: VoIPGroupStartCallViewModel by EagerDelegateProvider(VoIPGroupStartCallViewModel::class.java)

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The non-null cast throws if the arguments lack the extra, so the fragment must be
        // created through newInstance.
        val module = VoIPGroupStartCallModule(
            arguments?.getParcelable<VoIPGroupStartExtra>(VOIP_GROUP_START_CALL_EXTRA) as VoIPGroupStartExtra
        )
        // The module is installed inside the ScopeConfig, so it applies when the subscope is
        // created. The scope lives until the view model is cleared, not until the view is
        // destroyed.
        activity.baseScope().openSubScope(
            "VOIP_GROUP_SCOPE_MODULE",
            Scope.ScopeConfig { scope -> scope.installModules(module).closeOnViewModelCleared(this) }
        ).inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            updateUIByState(call = state.call)
            // Runs for every emitted state, including timer and metadata updates; the start goes
            // out on the first one only.
            sendStartGroupCallAction(channelId = state.call.id)
        }
    }

    /**
     * Timer and metadata callbacks do not touch the UI directly. They go through the view model,
     * which folds them into its stored call model and emits a new state.
     */
    override fun onStatusVoIPGroupJoinedCall(
        status: StringResources
    ) = viewModel.forward(action = VmAction.UpdateTimer(status = status))

    override fun onUpdateMetadataVoIPGroupCall(
        metadata: VoIPGroupCallMetadataDataModel
    ) = viewModel.forward(action = VmAction.UpdateMetadata(metadata = metadata))

    override fun onLeaveVoIPGroupCall() = viewModel.forward(action = VmAction.LeaveVoIPGroupCall)

    override fun onMuteVoIPGroupCall() = viewModel.forward(action = VmAction.MuteVoIPGroupCall)

    override fun onHideVoIPGroupCall() = viewModel.forward(action = VmAction.HideVoIPGroupCall)

}
