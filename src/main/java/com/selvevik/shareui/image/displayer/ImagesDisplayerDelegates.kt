/*
 * Lets a screen show Images in plain ImageViews; a null image leaves the view unchanged.
 */
package com.selvevik.shareui.image.displayer

import android.widget.ImageView
import com.selvevik.featuremessages.ui.base.view.showImage

/** Puts images into the image views of a screen. */
class ImagesDisplayerDelegates {
    fun displayTo(image: Image?, view: ImageView) {
        image?.let(view::showImage)
    }
}
