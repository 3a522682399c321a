/*
 * Keeps both values in one private preferences file. Each setter writes with apply, so a read
 * right after a write already sees the new value in memory.
 */
package com.selvevik.featureauthworkspace.data

import android.content.Context
import com.selvevik.featureauthworkspace.data.model.SignInData
import javax.inject.Inject

/**
 * The sign-in kept on the device: the phone or e-mail that the last code went to, and the last
 * checked sign-in, through which more workspaces can be chosen later without a new code.
 */
class SignInStore @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("sign_in", Context.MODE_PRIVATE)

    var pendingLogin: String?
        get() = prefs.getString(PENDING_LOGIN, null)
        set(value) = prefs.edit().putString(PENDING_LOGIN, value).apply()

    /**
     * A sign-in exists only while a token is stored; a missing login then reads as an empty
     * string.
     */
    var signInData: SignInData?
        get() = prefs.getString(TOKEN, null)?.let { SignInData(prefs.getString(LOGIN, null).orEmpty(), it) }
        set(value) = prefs.edit().putString(LOGIN, value?.login).putString(TOKEN, value?.token).apply()

    private companion object {
        const val PENDING_LOGIN = "pending_login"
        const val LOGIN = "login"
        const val TOKEN = "token"
    }
}
