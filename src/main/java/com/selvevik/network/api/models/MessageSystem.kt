/*
 * Models a system event in a chat as a set of optional event payloads, such as calls, group
 * creation and renames, pins, and participant changes, each read by Moshi from its own JSON key.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so any key missing from the JSON leaves that payload null.
 */
@JsonClass(generateAdapter = true)
data class MessageSystem (
    @Json(name = "groupCall") var groupCall: MessageSystemCall? = null,
    @Json(name = "groupCallStart") var groupCallStart: MessageSystemCallStart? = null,
    @Json(name = "groupCreate") var groupCreate: MessageSystemCreate? = null,
    @Json(name = "groupRename") var groupRename: MessageSystemRename? = null,
    @Json(name = "messagePin") var messagePin: MessageSystemPin? = null,
    @Json(name = "messageUnpin") var messageUnpin: MessageSystemUnpin? = null,
    @Json(name = "participantAdd") var participantAdd: MessageSystemAdd? = null,
    @Json(name = "participantJoin") var participantJoin: MessageSystemJoin? = null,
    @Json(name = "participantLeave") var participantLeave: MessageSystemLeave? = null,
    @Json(name = "participantRemove") var participantRemove: MessageSystemRemove? = null
)
