/*
 * Shows a cropped picture whose height follows its measured width and a set width-to-height ratio.
 */
package com.selvevik.featuremessages.ui.component.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selvevik.featuremessages.ui.base.view.showImage
import com.selvevik.shareui.image.displayer.Image

/** A picture shown at its width to height [ratio], as wide as it may be. */
class ImagePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var ratio = 1f

    init {
        // Cropping fills the box that the ratio sets without stretching the picture.
        scaleType = ScaleType.CENTER_CROP
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        // A new ratio changes the measured height, so a fresh layout pass is needed.
        requestLayout()
    }

    fun setImage(image: Image) = showImage(image)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height comes only from width and ratio, and the parent's height spec is ignored. Width
        // 600 with ratio 1.5 gives height 400, and the default ratio 1 gives a square.
        setMeasuredDimension(width, (width / ratio).toInt())
    }
}
