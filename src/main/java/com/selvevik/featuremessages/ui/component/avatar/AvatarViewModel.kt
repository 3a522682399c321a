/*
 * Declares the callback that receives the bubble whose avatar was tapped.
 */
package com.selvevik.featuremessages.ui.component.avatar

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel

/** Where a tap on a sender's avatar goes. */
interface AvatarViewModel {
    fun onAvatarClick(item: BubbleUIModel)
}
