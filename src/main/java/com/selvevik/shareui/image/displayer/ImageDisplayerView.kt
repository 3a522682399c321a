/*
 * An image view that accepts any Image and passes it to the showImage extension.
 */
package com.selvevik.shareui.image.displayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selvevik.featuremessages.ui.base.view.showImage

/** Shows an [Image]: a picture, or the initials on a circle. */
class ImageDisplayerView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun setImage(image: Image?) {
        // A null image leaves the previous picture in place.
        image?.let { showImage(it) }
    }
}
