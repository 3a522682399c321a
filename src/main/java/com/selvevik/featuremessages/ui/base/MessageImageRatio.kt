/*
 * Gives the aspect ratio used to size message images. For example, 400 by 100 gives 4, which is
 * clamped to 2.
 */
package com.selvevik.featuremessages.ui.base

import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

object MessageImageRatio {
    /** Width to height, kept between 1:2 and 2:1; square when the size is unknown. */
    fun computeImageRatio(image: MessageMediaImage): Float =
        if (image.width > 0 && image.height > 0) (image.width.toFloat() / image.height).coerceIn(0.5f, 2f) else 1f
}
