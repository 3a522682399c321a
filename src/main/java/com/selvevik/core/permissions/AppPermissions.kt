/*
 * Wraps one activity-result launcher that asks for a single runtime permission. Each request first
 * stores its callback and then launches, and the launcher's answer goes to the stored callback.
 */
package com.selvevik.core.permissions

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Asks on behalf of [fragment]; made while the fragment is built, as result callers must be. */
class AppPermissions(fragment: Fragment) : IAppPermissions {

    /**
     * Starts as a no-op. request() puts the caller's callback here before each launch, so an
     * answer goes to the latest request.
     */
    private var onResult: (Boolean) -> Unit = {}
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }

    override fun requestPermVoIP(onResult: (Boolean) -> Unit) = request(Manifest.permission.RECORD_AUDIO, onResult)

    override fun requestPermCall(onResult: (Boolean) -> Unit) = request(Manifest.permission.CALL_PHONE, onResult)

    private fun request(permission: String, onResult: (Boolean) -> Unit) {
        this.onResult = onResult
        launcher.launch(permission)
    }
}
