/*
 * Hosts the splash screen. newInstance stores an optional IntentId in the fragment arguments.
 * createViewModel injects SplashViewModel from a sub-scope of the activity scope that has
 * splashModule installed. initViews reads the IntentId back and forwards it to the view model,
 * which computes where to navigate.
 */
package com.selvevik.feature.splash.presentation

import android.os.Bundle
import android.os.Parcelable
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.feature.splash.R
import com.selvevik.feature.splash.splashModule
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.delegate.EagerDelegateProvider

class SplashFragment : BaseMvvmFragment() {
    override val resIdLayout: Int = R.layout.fragment_splash
    private val viewModel by EagerDelegateProvider(SplashViewModel::class.java)

    companion object {
        fun newInstance(intentId: IntentId?): SplashFragment {
            val fragment = SplashFragment()
            if (intentId != null) {
                val bundle = Bundle()
                // Only a non-null intent is stored, so an absent bundle or key later means no
                // intent.
                bundle.putParcelable("INTENT_ID", intentId)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Injection must run before viewModel is used, because the eager delegate resolves from
        // the scope opened here.
        baseActivity.baseScope()
                .openSubScope("splash_view_model_scope") { scope -> scope.installModules(splashModule) }
                .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        var intentId: IntentId? = null
        arguments?.let {
            // The key is written only by newInstance, so the Parcelable under it is cast straight
            // back to IntentId.
            if (it.containsKey("INTENT_ID")) intentId = it.getParcelable<Parcelable>("INTENT_ID") as IntentId
        }

        viewModel.forward(SplashAction.CalculateNavigationState(intentId))
        updateToolbarState(ToolbarState.Standard())
    }
}
