/*
 * Builds an album grid afresh on each bind: rows of two cropped square pictures, with a play mark
 * over each video. Square taps go to the onClick given at bind time. Play marks go to the
 * MediaViewModel from setupListeners, which must be called before setMultimedia because it is read
 * while the marks are built.
 */
package com.selvevik.featuremessages.ui.component.multimedia

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.selvevik.featuremessages.ui.component.image.ImagePreviewView
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.video.VideoStatusView
import com.selvevik.featuremessages.ui.component.video.setupListeners

/** An album: its images and videos in rows of two squares; a video square has its play mark. */
class MultimediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Read only while the grid is built. Null leaves the play marks without a tap listener.
     */
    internal var mediaViewModel: MediaViewModel? = null

    init {
        orientation = VERTICAL
    }

    /** A tap on a square gives its place in the album and its media to [onClick]. */
    fun setMultimedia(lifecycle: Lifecycle, media: List<MediaUIModel>, onClick: (Pair<Int, MediaUIModel>) -> Unit) {
        // Clearing first keeps a rebound album from adding to the previous rows.
        removeAllViews()
        media.chunked(2).forEachIndexed { row, items ->
            addView(LinearLayout(context).apply {
                // Each square has zero width and equal weight, so a row splits evenly and a lone
                // last item takes the whole row.
                items.forEachIndexed { column, item ->
                    addView(FrameLayout(context).apply {
                        addView(ImagePreviewView(context).apply {
                            setImage(item.preview)
                            // The place is counted across rows. With five items the rows are 0-1,
                            // 2-3 and 4, so the lone last square gives index 4.
                            setOnClickListener { onClick(row * 2 + column to item) }
                        })
                        // A duration marks a video. Items without one get no play mark.
                        if (item.durationInSeconds != null) addView(VideoStatusView(context).apply {
                            setVideo(item, lifecycle)
                            mediaViewModel?.let { setupListeners(it) }
                        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
                    }, LayoutParams(0, WRAP_CONTENT, 1f))
                }
            })
        }
    }

    fun recycle() = removeAllViews()
}

/** The play marks of the album's videos go to [mediaViewModel]. */
fun MultimediaView.setupListeners(mediaViewModel: MediaViewModel) {
    this.mediaViewModel = mediaViewModel
}
