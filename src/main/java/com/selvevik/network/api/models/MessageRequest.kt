/*
 * Moshi body naming one message of a chat, used for pinning.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageRequest (
    @Json(name = "chatId") var chatId: Long,
    @Json(name = "messageId") var messageId: Long
)
