/*
 * Sits outermost on the API clients and raises each failure as a logged AppException.
 */
package com.selvevik.network.errors

import com.selvevik.network.errors.exceptions.AppException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns every failed call into an AppException: no connection, 400 (parsed error types), 401/403,
 * any other error status. Successful responses pass unchanged.
 */
class ErrorHandlingInterceptor(
    private val parser: BadRequestErrorParser,
    private val logger: InterceptorExceptionLogger
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            // AppException is an IOException, so one thrown further in passes on as it is instead
            // of being wrapped a second time.
            throw logger.log(e as? AppException ?: AppException.NetworkException(e))
        }
        if (response.isSuccessful) return response
        // use closes the response, which releases its connection before the throw; the body is
        // read only for a 400.
        val error = response.use {
            when (it.code) {
                400 -> parser.parse(it.body?.string())
                401, 403 -> AppException.UnauthorizedException()
                else -> AppException.ServerException(it.code)
            }
        }
        throw logger.log(error)
    }
}
