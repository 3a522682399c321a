/*
 * Every network failure reaches callers as one AppException subtype that carries the string
 * resource to show. ErrorHandlingInterceptor and the parser create these exceptions, and from maps
 * any other throwable onto the same hierarchy.
 */
package com.selvevik.network.errors.exceptions

import androidx.annotation.StringRes
import com.selvevik.network.R
import java.io.IOException

/**
 * The error that a use case hands to onError; [titleId] is the text to show. An IOException, so
 * that the error interceptor can throw it through OkHttp and Retrofit unchanged.
 */
sealed class AppException(@StringRes val titleId: Int, cause: Throwable? = null) : IOException(cause) {

    /**
     * Checks every parsed type, not only the first. For types [EMAIL_INVALID, CODE_INVALID], a
     * CODE_INVALID query is true, although the title shows the email text.
     */
    fun isBadRequestException(type: BadRequestException.EBadRequestError): Boolean =
        this is BadRequestException && type in types

    /**
     * Any Throwable maps to exactly one subtype, and an AppException comes back as the same
     * object.
     */
    companion object {
        /** The error itself when it is one already; any other I/O failure counts as a network one. */
        fun from(error: Throwable): AppException = when (error) {
            is AppException -> error
            is IOException -> NetworkException(error)
            else -> UnknownException(error)
        }
    }

    /** The server was not reached or the connection broke (no network, timeout, refused). */
    class NetworkException(cause: Throwable) : AppException(R.string.mobile_network_connection_exception, cause)

    /** HTTP 401 / 403: the account token was refused. */
    class UnauthorizedException : AppException(R.string.mobile_network_unauthorized_exception)

    /** Any other HTTP error status. */
    class ServerException(val code: Int) : AppException(R.string.mobile_network_server_exception)

    /** Anything that is not a network failure. */
    class UnknownException(cause: Throwable?) : AppException(R.string.mobile_network_unknown_exception, cause)

    /** HTTP 400 with the error types the server named. */
    class BadRequestException(val types: List<EBadRequestError>) :
        AppException(types.firstOrNull()?.titleId ?: EBadRequestError.UNKNOWN_BAD_REQUEST_ERROR.titleId) {

        /**
         * The constant names must equal the server's type strings, because the parser matches by
         * name; renaming one turns that server type into UNKNOWN_BAD_REQUEST_ERROR.
         */
        enum class EBadRequestError(@StringRes val titleId: Int) {
            PHONE_NUMBER_INVALID(R.string.mobile_network_phone_number_invalid_exception),
            EMAIL_INVALID(R.string.mobile_network_email_invalid_exception),
            USER_ALREADY_INVITED(R.string.mobile_network_user_already_invited_exception),
            UNKNOWN_BAD_REQUEST_ERROR(R.string.mobile_network_unknown_bad_request_exception),
            REGISTRATION_CLOSED(R.string.mobile_network_registration_closed_exception),
            CODE_INVALID(R.string.mobile_network_code_invalid_exception)
        }
    }
}
