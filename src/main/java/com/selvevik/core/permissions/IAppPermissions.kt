package com.selvevik.core.permissions

/** Asks the user for a runtime permission; [onResult] tells whether it is granted. */
interface IAppPermissions {
    /** The microphone, for a voice call. */
    fun requestPermVoIP(onResult: (Boolean) -> Unit)

    /** Placing phone calls. */
    fun requestPermCall(onResult: (Boolean) -> Unit)
}
