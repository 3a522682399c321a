/*
 * Actions the chat screen sends to its view model. Only Send carries data; the rest are objects
 * with no fields.
 */
package com.selvevik.featuremessages.presentation

import com.selvevik.core.base.BaseAction

sealed class ChatAction : BaseAction() {
    data class Send(val text: String) : ChatAction()
    object OpenPreview : ChatAction()
    object Call : ChatAction()
    object Search : ChatAction()

    /** Forwards the message last tapped. */
    object Forward : ChatAction()

    /** Pins the message last tapped. */
    object Pin : ChatAction()
    object OpenPinned : ChatAction()
}
