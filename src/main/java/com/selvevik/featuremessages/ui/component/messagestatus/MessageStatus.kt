/*
 * Shows one line under a message: an edited label, a time and a delivery mark. The view keeps the
 * time, the status and a read flag. Every setter re-renders from all three, so calls may come in
 * any order.
 */
package com.selvevik.featuremessages.ui.component.messagestatus

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import com.selvevik.featuremessages.R
import java.util.Date

/** Whether a message was edited (and when), and how far its delivery got. */
data class MessageStatusUIModel(val isEdited: Boolean, val status: Status, val editDateInMillis: Long?) {
    enum class Status(val mark: String) { SENDING("…"), SENT("✓"), READ("✓✓"), ERROR("!") }
}

/** The time of a message, "edited" with the time of the edit, and the delivery mark. */
class MessageStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var time = 0L
    private var status: MessageStatusUIModel? = null
    /**
     * Only hideReadStatus changes this flag, so nothing here turns the marks back on for this
     * view.
     */
    private var showsRead = true

    fun setTime(millis: Long) {
        time = millis
        render()
    }

    /** The lifecycle of the screen is taken for the own messages; the marks need none of it. */
    fun setStatus(status: MessageStatusUIModel, @Suppress("UNUSED_PARAMETER") lifecycle: Lifecycle? = null) {
        this.status = status
        render()
    }

    /** Another member's messages show no delivery mark. */
    fun hideReadStatus() {
        showsRead = false
        render()
    }

    fun onViewRecycled() {
        status = null
        // Recycling drops the status but keeps the time and the read flag.
        render()
    }

    private fun render() {
        val status = status
        // An edit date, when present, replaces the send time. With no status, the send time shows.
        val shown = DateFormat.getTimeFormat(context).format(Date(status?.editDateInMillis ?: time))
        // Null parts drop out before joining. An edited, read message reads like "edited 10:42
        // ✓✓", and another member's plain one reads just "10:42".
        text = listOfNotNull(
            context.getString(R.string.mobile_chat_message_edited).takeIf { status?.isEdited == true },
            shown,
            status?.status?.mark?.takeIf { showsRead }
        ).joinToString(" ")
    }
}
