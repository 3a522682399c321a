package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The started call and its media server; transportProtocol and addressType are lower-case names
 * such as "udp" and "ipv4".
 */
@JsonClass(generateAdapter = true)
data class VoIPCallConfig (
    @Json(name = "callId") var callId: Long,
    @Json(name = "groupId") var groupId: Long,
    @Json(name = "key") var key: String,
    @Json(name = "ipAddress") var ipAddress: String,
    @Json(name = "rawSocketPort") var rawSocketPort: Int,
    @Json(name = "transportProtocol") var transportProtocol: String,
    @Json(name = "addressType") var addressType: String,
    @Json(name = "channelId") var channelId: String
)
