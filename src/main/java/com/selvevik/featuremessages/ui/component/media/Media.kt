/*
 * Holds an image's or video's preview, address and length, and the callback for taps on it.
 */
package com.selvevik.featuremessages.ui.component.media

import com.selvevik.shareui.image.displayer.Image

/** Where a tap on an image or a video goes. */
interface MediaViewModel {
    fun onMediaClick(media: MediaUIModel)
}

/** An image or a video (with its length) of a message. */
data class MediaUIModel(val preview: Image, val url: String?, val durationInSeconds: Long?)
