package com.selvevik.shareui.image.displayer

import android.widget.ImageView
import com.selvevik.featuremessages.ui.base.view.showImage

/** Shows images in image views. */
class ImagesDisplayerDelegates {
    fun displayTo(image: Image, view: ImageView) = view.showImage(image)
}
