/*
 * Tap callbacks for message rows, implemented by the chat view model together with the component
 * interfaces.
 */
package com.selvevik.featuremessages.ui.base

import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel

/** Where the taps on a bubble and on a square of an album ([position] in it) go. */
interface MessageViewModel {
    fun onMessageClick(item: MessageUIModel)

    fun onMediaClick(item: MessageUIModel, position: Int, media: MediaUIModel)
}
