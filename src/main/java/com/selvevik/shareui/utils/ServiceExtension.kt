/*
 * Extension functions let a Fragment start, stop, bind and unbind services through its host
 * Context; requireContext throws IllegalStateException when the fragment is detached.
 */
package com.selvevik.shareui.utils

import android.content.Intent
import android.content.ServiceConnection
import androidx.fragment.app.Fragment

fun Fragment.startService(intent: Intent) {
    requireContext().startService(intent)
}

fun Fragment.stopService(intent: Intent) {
    requireContext().stopService(intent)
}

fun Fragment.bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int) {
    requireContext().bindService(intent, serviceConnection, flags)
}

/**
 * Pass the same connection given to bindService, since Context rejects a connection it never
 * bound.
 */
fun Fragment.unbindService(serviceConnection: ServiceConnection) {
    requireContext().unbindService(serviceConnection)
}
