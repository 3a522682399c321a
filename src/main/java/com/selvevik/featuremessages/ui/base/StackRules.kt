/*
 * Decides whether neighbouring list items belong to one stack of bubbles.
 */
package com.selvevik.featuremessages.ui.base

import com.selvevik.featuremessages.ui.base.model.StackableMessage
import kotlin.math.abs

/**
 * A message stacks under the one above it when the same side sent both, the same member, less than
 * five minutes apart: a stack shows its sender's name once, at its top, and its avatar once, at its
 * bottom, with narrow gaps between its bubbles. The items are in the order they were sent.
 */
class StackRules {

    /**
     * A null neighbour, or any item that isn't a StackableMessage, never stacks. The gap is
     * absolute: 4:59 apart stacks, but exactly 5:00 doesn't.
     */
    fun isStacked(previousItem: Any?, currentItem: Any?): Boolean =
        previousItem is StackableMessage && currentItem is StackableMessage &&
            previousItem.isMy == currentItem.isMy && previousItem.senderId == currentItem.senderId &&
            abs(currentItem.dateInMillis - previousItem.dateInMillis) < STACK_INTERVAL_MILLIS

    /**
     * The title is hidden exactly when the message stacks under the previous item.
     */
    fun isNeedHideTitle(currentMessage: StackableMessage, previousItem: Any?): Boolean = isStacked(previousItem, currentMessage)

    private companion object {
        const val STACK_INTERVAL_MILLIS = 5 * 60 * 1000L
    }
}
