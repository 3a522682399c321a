/*
 * Holds the id of whoever started a group call, as a required Long with no default, so decoding
 * fails if the key is missing.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageSystemCallStart (
    @Json(name = "callInitiatorId") var callInitiatorId: Long
)
