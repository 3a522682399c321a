/*
 * Loads pictures into image views over HTTP and draws avatars. showImage picks by the kind of
 * Image: a URL goes through showPicture, which downloads and decodes off the main thread, and a
 * member without a picture gets an InitialsDrawable. The view's tag holds the URL it last asked
 * for, which lets a late download for a reused view be dropped.
 */
package com.selvevik.featuremessages.ui.base.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.selvevik.shareui.image.displayer.Image
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage
import com.selvevik.shareui.image.displayer.delegates.MessageMultiMediaImage
import com.selvevik.shareui.image.displayer.delegates.UserImage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * One client shared by every download.
 */
private val client = OkHttpClient()

/** Shows the picture at [url] once it has arrived, unless the view was given another one since. */
internal fun ImageView.showPicture(url: String?) {
    // Cleared first so a reused view shows nothing, rather than its last picture, while it waits;
    // a null url leaves it empty.
    setImageDrawable(null)
    tag = url
    url ?: return
    Single.fromCallable { client.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) } }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ if (tag == url) setImageBitmap(it) }, Timber::w)
}

/** A member's picture, or their initials on a circle of their colour; a message's picture. */
internal fun ImageView.showImage(image: Image) {
    // Any other kind of Image leaves the view unchanged.
    when (image) {
        is UserImage -> image.profileId?.let { showPicture(it) } ?: setImageDrawable(InitialsDrawable(image))
        is MessageMediaImage -> showPicture(image.url)
        is MessageMultiMediaImage -> showPicture(image.url)
    }
}

/** An image clipped to a circle: a member's avatar. */
class CircularImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }

    fun setImage(image: Image) = showImage(image)
}

private class InitialsDrawable(private val image: UserImage) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    override fun draw(canvas: Canvas) {
        // The colour follows userId modulo five, so userId 12 gives index 2.
        paint.color = COLORS[(image.userId % COLORS.size).toInt()]
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, paint)
        paint.color = 0xFFFFFFFF.toInt()
        // Text is two fifths of the height, so a 100 px box gets 40 px text.
        paint.textSize = bounds.height() / 2.5f
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred. Example: ascent -30 and descent 8 put the baseline 11 px
        // below the centre.
        canvas.drawText(image.initials, bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because the corners outside the circle are left undrawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    private companion object {
        val COLORS = intArrayOf(0xFF5C6BC0.toInt(), 0xFF26A69A.toInt(), 0xFFEF5350.toInt(), 0xFFAB47BC.toInt(), 0xFFFFA726.toInt())
    }
}
