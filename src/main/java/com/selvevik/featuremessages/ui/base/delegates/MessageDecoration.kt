/*
 * Gives each message bubble its corner shape, avatar, name and top gap from its place in a run of
 * messages. A message is compared through StackRules with the rows just above and below it,
 * fetched from the list by position. BubbleShape turns those two answers into corner radii, and
 * the first decorateMessage sets them as the bubble's background. The second decorateMessage adds
 * the avatar and name of another member's message, and setupOffsets sets the gap above each row
 * the same way.
 */
package com.selvevik.featuremessages.ui.base.delegates

import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.model.StackableMessage
import com.selvevik.shareui.adapter.DisplayableItem

/**
 * Converts dp to pixels with the system display density, read anew on each use.
 */
private val density get() = Resources.getSystem().displayMetrics.density

/** The corners of a bubble that touch a bubble of the same stack are narrow. */
private data class BubbleShape(val isMy: Boolean, val stackedAbove: Boolean, val stackedBelow: Boolean) {
    /**
     * Returns eight floats for GradientDrawable, an x and a y radius per corner. Example: with
     * density 2, an own bubble stacked above but not below gets corners 32, 8, 32, 32 px, which
     * become 32, 32, 8, 8, 32, 32, 32, 32.
     */
    fun radii(): FloatArray {
        val wide = 16 * density
        val narrow = 4 * density
        val top = if (stackedAbove) narrow else wide
        val bottom = if (stackedBelow) narrow else wide
        // top-left, top-right, bottom-right, bottom-left: the sender's side is the stacked one
        val corners = if (isMy) listOf(wide, top, bottom, wide) else listOf(top, wide, wide, bottom)
        return corners.flatMap { listOf(it, it) }.toFloatArray()
    }
}

/** Shapes the bubble of an own message by its place in its stack. */
fun decorateMessage(
    stackRules: StackRules,
    messageView: View,
    currentMessage: StackableMessage,
    position: Int,
    getItemByPosition: (Int) -> Any?
) {
    val bubble = messageView.findViewById<View>(R.id.vMessageBubble)
    // Neighbours come in as Any? and StackRules decides whether they stack; each pair is passed in
    // list order, earlier row first.
    val shape = BubbleShape(
        currentMessage.isMy,
        stackRules.isStacked(getItemByPosition(position - 1), currentMessage),
        stackRules.isStacked(currentMessage, getItemByPosition(position + 1))
    )
    // Set only on a change: a new background redraws the list, which decorates it again.
    if (bubble.tag != shape) {
        // BubbleShape is a data class, so an equal shape built on a later pass matches the tag and
        // leaves the background alone.
        bubble.tag = shape
        bubble.background = GradientDrawable().apply {
            cornerRadii = shape.radii()
            setColor(ContextCompat.getColor(bubble.context, if (shape.isMy) R.color.message_bubble_my else R.color.message_bubble_other))
        }
    }
}

/**
 * Shapes the bubble of another member's message, shows its avatar at the bottom of its stack and its
 * sender's name at the top; a one-to-one chat shows neither.
 */
fun decorateMessage(
    stackRules: StackRules,
    messageView: View,
    avatarView: View,
    userNameView: View,
    isP2P: Boolean,
    currentMessage: StackableMessage,
    position: Int,
    getItemByPosition: (Int) -> Any?
) {
    decorateMessage(stackRules, messageView, currentMessage, position, getItemByPosition)
    val avatar = when {
        // GONE in a one-to-one chat frees the avatar's space; INVISIBLE inside a stack keeps it,
        // so the bubbles of a stack stay lined up with the one that shows the avatar.
        isP2P -> View.GONE
        stackRules.isStacked(currentMessage, getItemByPosition(position + 1)) -> View.INVISIBLE
        else -> View.VISIBLE
    }
    if (avatarView.visibility != avatar) avatarView.visibility = avatar
    // Whether the name is hidden is decided from the previous row, while the avatar is decided
    // from the next one.
    val title = !isP2P && !stackRules.isNeedHideTitle(currentMessage, getItemByPosition(position - 1))
    if (userNameView.isVisible != title) userNameView.isVisible = title
}

/** A narrow gap above a message stacked under the one before it, a wide one otherwise. */
fun setupOffsets(stackRules: StackRules, outRect: Rect, currentItem: DisplayableItem, prevItem: Any?) {
    // With density 3 the gap is 6 px inside a stack and 24 px otherwise; toInt drops any fraction.
    outRect.top = ((if (stackRules.isStacked(prevItem, currentItem)) 2 else 8) * density).toInt()
}
