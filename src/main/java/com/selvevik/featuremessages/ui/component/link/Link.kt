/*
 * Shows a message's link as plain text. LinkViewModel takes the tapped link model, and clear
 * leaves the card empty.
 */
package com.selvevik.featuremessages.ui.component.link

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Where a tap on a link card goes. */
interface LinkViewModel {
    fun onLinkClick(link: LinkUIModel)
}

/** The first link of a message's text. */
data class LinkUIModel(val url: String)

/** The card of a message's link. */
class LinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setLink(link: LinkUIModel) {
        text = link.url
    }

    fun clear() {
        // Leaves the card empty so that no earlier URL stays on it.
        text = null
    }
}
