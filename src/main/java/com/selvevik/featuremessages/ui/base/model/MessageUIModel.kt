/*
 * Base types for the rows of a message list and for the fields that stacking compares.
 */
package com.selvevik.featuremessages.ui.base.model

import com.selvevik.shareui.adapter.DisplayableItem

/** A row of a chat's message list. */
abstract class MessageUIModel(
    open val id: MessageId,
    open val internalCounterId: Long,
    open val internalId: Long,
    open val position: Long,
    open val dateInMillis: Long
) : DisplayableItem {
    /**
     * Left to subclasses; BubbleUIModel reads it from its content.
     */
    abstract val isMy: Boolean

    /** Server id of a message: its chat and its number there. */
    data class MessageId(val chatId: Long, val messageId: Long)
}

/** A message that stacks under the one before it when the same side sent both shortly apart. */
interface StackableMessage {
    val senderId: Long
    val dateInMillis: Long
    val isMy: Boolean
}
