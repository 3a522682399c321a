/*
 * OkHttp interceptor that signs every request with the current account's bearer token. Subclasses
 * add headers by overriding sign.
 */
package com.selvevik.network.auth

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Signs each request of the account: "Authorization: Bearer <token>".
 */
interface IAuthenticator : Interceptor

/**
 * A request goes out unsigned while the account has no token yet (before sign-in).
 */
open class Authenticator(protected val authHolder: AuthHolder) : IAuthenticator {
    /**
     * The request is rebuilt through sign on every call, so a changed token takes effect on the
     * next request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().apply { sign(this) }.build())

    protected open fun sign(request: Request.Builder) {
        // header replaces any existing Authorization header. A null or empty token adds nothing;
        // for example, token abc gives "Bearer abc".
        authHolder.token?.takeIf { it.isNotEmpty() }?.let { request.header("Authorization", "Bearer $it") }
    }
}
