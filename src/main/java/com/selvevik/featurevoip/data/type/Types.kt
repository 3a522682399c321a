/*
 * Enums for a call's status, error reason, local participant state, stop reason and media server
 * settings, most with an UNSUPPORTED value. The status enum alone carries a string resource, so
 * the status text comes straight from the value.
 */
package com.selvevik.featurevoip.data.type

import androidx.annotation.StringRes
import com.selvevik.featurevoip.R

/** The state of a call, with the text that the call screens show for it. */
enum class VoIPCallStatusTypeDataModel(@StringRes val titleResId: Int) {
    /**
     * CREATED and CONNECTING_ESTABLISHED share the calling title, so the shown text does not
     * change between them.
     */
    CREATED(R.string.voip_calling_title),
    CONNECTING(R.string.voip_status_connecting),
    RECONNECTING(R.string.voip_status_reconnecting),
    CONNECTING_ESTABLISHED(R.string.voip_calling_title),
    CALL_ACTIVE(R.string.voip_status_active),
    CLOSING(R.string.voip_status_closing),
    UNSUPPORTED(R.string.voip_status_unsupported)
}

enum class VoIPErrorReasonStatusTypeDataModel {
    NO_ERROR, UNKNOWN_ERROR, CHAT_NOT_FOUND_ERROR, SENDER_NOT_IN_CHANNEL_ERROR, CONNECTION_NOT_INITIALIZE_ERROR, PARSING_ERROR, UNSUPPORTED
}

/** The local participant's state in a call. */
enum class VoIPParticipantStatusTypeDataModel {
    WAITING_STATUS_FROM_SERVER, INACTIVE, ACTIVE, INACTIVE_REJECTED, ACTIVE_ON_ANOTHER_DEVICE, UNSUPPORTED
}

enum class VoIPStopReasonStatusTypeDataModel {
    CAN_NOT_START, OWNER_STOPPED, SYSTEM_ERROR, SERVER_UNAVAILABLE, UNKNOWN_SERVER_REASON, SERVER_STOP, OPPONENT_STOP,
    NO_RESPONSE_FROM_OPPONENT, UNSUPPORTED
}

/** The media server's address types, as the server names them in upper case. */
enum class VoIPServerAddressTypeDataModel { IPV4, IPV6 }

/**
 * Found by the upper-cased stored protocol, as UDP from "udp".
 */
enum class VoIPServerProtocolTypeDataModel { UDP, TCP }
