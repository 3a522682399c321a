/*
 * Holds a call's chat id, call id and lifecycle status.
 */
package com.selvevik.featurevoip.data.general.model

data class VoIPCallDataModel(
    val chatId: Long,
    val callId: Long,
    val status: Status
) {

    enum class Status { CREATED, STARTED, JOINED, LEAVED, STOPPED }
}
