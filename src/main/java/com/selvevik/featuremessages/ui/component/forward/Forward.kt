/*
 * Holds where a forwarded message came from and shows it as a header line. ForwardViewModel
 * receives the message carrying the forward as WithForward.
 */
package com.selvevik.featuremessages.ui.component.forward

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.ui.base.model.WithForward

/** Where a tap on a forward header goes. */
interface ForwardViewModel {
    fun onForwardClick(item: WithForward)
}

/** Where a forwarded message came from: a chat ([chatId]) or a member ([userId]), named [fromName]. */
data class ForwardUIModel(val fromName: String, val userId: Long?, val chatId: Long?)

class ForwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setForward(forward: ForwardUIModel) {
        // Only fromName is shown, as the format argument of the string resource. The view never
        // reads userId or chatId.
        text = context.getString(R.string.mobile_chat_message_forwarded_from, forward.fromName)
    }
}
