/*
 * Screen states the chat view model pushes: the loaded chat with an optional scroll target, or an
 * error given as a string resource.
 */
package com.selvevik.featuremessages.presentation

import androidx.annotation.StringRes
import com.selvevik.core.base.BaseState
import com.selvevik.featuremessages.ui.base.model.MessageUIModel

sealed class ChatState : BaseState() {
    /** The chat [title] and its [messages]; the list shows [scrollTo], or its end when null. */
    data class ShowChat(val title: String, val messages: List<MessageUIModel>, val scrollTo: Int? = null) : ChatState()

    data class Error(@StringRes val titleId: Int) : ChatState()
}
