/*
 * Builds a member's display name and shows it. In group chats each member gets a colour; otherwise
 * the view keeps its own colour.
 */
package com.selvevik.featuremessages.ui.component.username

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selvevik.featuremessages.ui.base.model.BubbleUIModel

/** Where a tap on a sender's name goes. */
interface UserNameViewModel {
    fun onUserNameClick(item: BubbleUIModel)
}

/** A member's name; in a group each member's name has a colour of its own. */
data class UserNameUIModel(val userId: Long, val name: String, val isColored: Boolean)

/**
 * Name and surname are joined by a space and nulls are skipped: "Ann" with null gives "Ann", and
 * both null give an empty name. Only chats that are not P2P get colour.
 */
fun mapUserName(senderId: Long, name: String?, surname: String?, isP2PChat: Boolean): UserNameUIModel =
    UserNameUIModel(senderId, listOfNotNull(name, surname).joinToString(" "), !isP2PChat)

class UserNameTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Taken at construction, so an uncoloured name returns to the original colour on a reused
     * view.
     */
    private val plainColor = currentTextColor

    fun setUserName(userName: UserNameUIModel) {
        text = userName.name
        // The palette is indexed by userId modulo its size: userId 7 with five colours gives the
        // third.
        setTextColor(if (userName.isColored) NAME_COLORS[(userName.userId % NAME_COLORS.size).toInt()] else plainColor)
    }

    private companion object {
        val NAME_COLORS = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFFF4511E.toInt())
    }
}
