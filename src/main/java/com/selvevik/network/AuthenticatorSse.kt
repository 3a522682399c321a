/*
 * Extends the bearer signing of Authenticator for the event stream's client by adding a header
 * that lists the other accounts' tokens.
 */
package com.selvevik.network

import com.selvevik.network.auth.AuthHolder
import com.selvevik.network.auth.Authenticator
import okhttp3.Request

/**
 * Signs the pusher stream like the API and, with the secondary schema, also names the other
 * accounts' tokens ("X-Secondary-Tokens: a,b") so that their events arrive on the same stream.
 */
class AuthenticatorSse(authHolder: AuthHolder) : Authenticator(authHolder) {
    override fun sign(request: Request.Builder) {
        // The bearer header is set first, so the stream is signed the same way API calls are.
        super.sign(request)
        val secondaryTokens = authHolder.secondaryTokens
        // A disabled schema, or a null or empty list, leaves only the bearer header.
        if (authHolder.supportSecondarySchema && !secondaryTokens.isNullOrEmpty()) {
            request.header("X-Secondary-Tokens", secondaryTokens.joinToString(","))
        }
    }
}
