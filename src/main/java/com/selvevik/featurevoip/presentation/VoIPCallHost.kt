/*
 * On ON_START the host binds the one-to-one and group session services, and on ON_STOP it unbinds
 * them, flipping isAppVisible in step. When a service connects, its binder is handed to a callback
 * that registers this host's handlers. The one-to-one service gets the router's incoming-call
 * entry and closeCallScreen; the group service gets closeCallScreen. From then on the services
 * drive navigation through those handlers.
 */
package com.selvevik.featurevoip.presentation

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selvevik.core.base.BaseVoIPFragment
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.Router
import com.selvevik.featurevoip.session.VoIPGroupCallSessionService
import com.selvevik.featurevoip.session.VoIPP2PCallSessionService

/**
 * Keeps both call services bound while the app's activity is started, so that they follow the
 * account's calls, and acts on their events for the whole app: a call rung to this device opens the
 * ringing screen; a call that closes or is left takes its screen away, if that is on top.
 */
class VoIPCallHost(private val context: Context, private val commonRouter: CommonRouter, private val router: Router) :
    LifecycleEventObserver {

    /** True while the user sees the app. */
    var isAppVisible = false
        private set

    /**
     * A binder of another type is ignored and no handlers are registered.
     */
    private val p2pConnection = connection { binder ->
        (binder as? VoIPP2PCallSessionService.VoIPP2PSessionBinder)?.run {
            setOnStartVoIPP2PIncomingCall(router.voIPRouter::startVoIPP2PIncomingCallContainer)
            setOnCloseVoIPP2PCall(::closeCallScreen)
        }
    }

    private val groupConnection = connection { binder ->
        (binder as? VoIPGroupCallSessionService.VoIPGroupSessionBinder)?.setOnLeaveVoIPGroupCall(::closeCallScreen)
    }

    /**
     * Binds and unbinds stay paired because ON_STOP only follows ON_START. Unbinding a connection
     * that was never bound throws IllegalArgumentException, so both branches must keep matching
     * calls.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            isAppVisible = true
            context.bindService(VoIPP2PCallSessionService.getSessionIntent(context), p2pConnection, Context.BIND_AUTO_CREATE)
            context.bindService(VoIPGroupCallSessionService.getSessionIntent(context), groupConnection, Context.BIND_AUTO_CREATE)
        } else if (event == Lifecycle.Event.ON_STOP) {
            isAppVisible = false
            context.unbindService(p2pConnection)
            context.unbindService(groupConnection)
        }
    }

    /**
     * Runs with the current activity, which must be a FragmentActivity or the cast throws. It pops
     * one back-stack entry immediately when any fragment in the manager is a BaseVoIPFragment, and
     * otherwise does nothing.
     */
    private fun closeCallScreen() = commonRouter.doOnContext { activity ->
        val fragments = (activity as FragmentActivity).supportFragmentManager
        if (fragments.fragments.any { it is BaseVoIPFragment }) fragments.popBackStackImmediate()
    }

    /**
     * The same ServiceConnection object must be passed to both bindService and unbindService.
     */
    private fun connection(onConnected: (IBinder?) -> Unit) = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) = onConnected(service)

        /** The service's process died; it is bound again with the app's next start. */
        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }
}
