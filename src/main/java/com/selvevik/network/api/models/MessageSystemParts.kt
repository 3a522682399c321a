/*
 * Moshi payloads of system messages. The explicit @Json names repeat the property names, so
 * renaming a property keeps the wire name. Non-null fields without a default must be present, or
 * the generated adapter fails to decode the payload.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/* Payloads of the system messages, one per key of [MessageSystem]. */

@JsonClass(generateAdapter = true)
data class MessageSystemCall (
    @Json(name = "callInitiatorId") var callInitiatorId: Long,
    @Json(name = "duration") var duration: Long,
    @Json(name = "endCallReason") var endCallReason: String? = null
)

/**
 * Create and Rename share one shape: an optional name and the required userId.
 */
@JsonClass(generateAdapter = true)
data class MessageSystemCreate (
    @Json(name = "name") var name: String? = null,
    @Json(name = "userId") var userId: Long
)

@JsonClass(generateAdapter = true)
data class MessageSystemRename (
    @Json(name = "name") var name: String? = null,
    @Json(name = "userId") var userId: Long
)

/**
 * Pin and Unpin share one shape: messageId and pinId are optional, and userId is required.
 */
@JsonClass(generateAdapter = true)
data class MessageSystemPin (
    @Json(name = "messageId") var messageId: Long? = null,
    @Json(name = "pinId") var pinId: Long? = null,
    @Json(name = "userId") var userId: Long
)

@JsonClass(generateAdapter = true)
data class MessageSystemUnpin (
    @Json(name = "messageId") var messageId: Long? = null,
    @Json(name = "pinId") var pinId: Long? = null,
    @Json(name = "userId") var userId: Long
)

/**
 * Add and Remove pair the acting userId with an optional list of user ids.
 */
@JsonClass(generateAdapter = true)
data class MessageSystemAdd (
    @Json(name = "userId") var userId: Long,
    @Json(name = "users") var users: List<Long>? = null
)

@JsonClass(generateAdapter = true)
data class MessageSystemRemove (
    @Json(name = "userId") var userId: Long,
    @Json(name = "users") var users: List<Long>? = null
)

/**
 * Join and Leave carry only the user.
 */
@JsonClass(generateAdapter = true)
data class MessageSystemJoin (
    @Json(name = "userId") var userId: Long
)

@JsonClass(generateAdapter = true)
data class MessageSystemLeave (
    @Json(name = "userId") var userId: Long
)
