/*
 * Turns the body of a 400 response into a BadRequestException for ErrorHandlingInterceptor.
 */
package com.selvevik.network.errors

import com.selvevik.network.errors.exceptions.AppException.BadRequestException
import com.selvevik.network.errors.exceptions.AppException.BadRequestException.EBadRequestError
import com.squareup.moshi.Moshi

/**
 * Reads a 400 body {"errors":[{"type":"EMAIL_INVALID", "message":"..."}]}; a type it does not know,
 * or a body it cannot read, counts as UNKNOWN_BAD_REQUEST_ERROR.
 */
class BadRequestErrorParser(moshi: Moshi) {

    class Body(val errors: List<Error>?)

    class Error(val type: String?, val message: String?)

    private val adapter = moshi.adapter(Body::class.java)

    fun parse(body: String?): BadRequestException {
        /**
         * For example, the types EMAIL_INVALID and FOO give [EMAIL_INVALID,
         * UNKNOWN_BAD_REQUEST_ERROR]. A null body, broken JSON or a missing list gives an empty
         * list here.
         */
        val types = runCatching { body?.let(adapter::fromJson)?.errors }.getOrNull().orEmpty().map { error ->
            EBadRequestError.values().firstOrNull { it.name == error.type } ?: EBadRequestError.UNKNOWN_BAD_REQUEST_ERROR
        }
        /**
         * The list is never empty, so the exception's title always comes from a first type.
         */
        return BadRequestException(types.ifEmpty { listOf(EBadRequestError.UNKNOWN_BAD_REQUEST_ERROR) })
    }
}
