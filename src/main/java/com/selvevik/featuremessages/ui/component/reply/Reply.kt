/*
 * Holds and shows the quote of a replied-to message. A small square picture appears when the quote
 * has media, followed by the sender's name and the quote text. ReplyViewModel takes the replying
 * message on a tap.
 */
package com.selvevik.featuremessages.ui.component.reply

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.view.showPicture
import com.selvevik.featuremessages.ui.component.image.ImagePreviewView
import com.selvevik.featuremessages.ui.component.username.UserNameTextView
import com.selvevik.featuremessages.ui.component.username.UserNameUIModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.MessageMultiMediaImage

/** Where a tap on a reply's quote goes. */
interface ReplyViewModel {
    fun onReplyClick(item: WithReply)
}

/** The quote of the message replied to, stored locally as [internalId]. */
data class ReplyUIModel(
    val userName: UserNameUIModel,
    val text: StringResources,
    val type: Type,
    val image: MessageMultiMediaImage?,
    val internalId: Long
) {
    /**
     * The kind of message replied to. ReplyView does not read it, nor internalId.
     */
    enum class Type { VIDEO, IMAGE, FILE, DELETED, OTHER }
}

/** The quote: a small picture of the media replied to, if any, its sender and its text. */
class ReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Ratio 1 keeps the picture square within its fixed box.
     */
    private val picture = ImagePreviewView(context).apply { setRatio(1f) }
    private val userName = UserNameTextView(context)
    private val text = TextView(context)

    init {
        // 40 is in density-independent units: at density 2 the picture is 80 by 80 pixels.
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(picture, LayoutParams(size, size))
        // The name and text stack in a column beside the picture, because the outer layout runs
        // horizontally by default.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(userName)
            addView(text)
        })
    }

    fun setReply(reply: ReplyUIModel) {
        // The picture is hidden when the quote has no media, so a reused view shows no earlier
        // picture.
        picture.isVisible = reply.image != null
        picture.showPicture(reply.image?.url)
        userName.setUserName(reply.userName)
        text.text = reply.text.getString(context)
    }
}
