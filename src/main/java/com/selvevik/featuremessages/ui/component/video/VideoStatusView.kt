/*
 * Shows a video's play mark and length, and sends taps with the stored video to a MediaViewModel.
 */
package com.selvevik.featuremessages.ui.component.video

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel

/** The play mark of a video with its length; a tap plays it. */
class VideoStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var video: MediaUIModel? = null
        private set

    /** The lifecycle of the screen is taken for the video's state; the mark shows none. */
    fun setVideo(video: MediaUIModel, @Suppress("UNUSED_PARAMETER") lifecycle: Lifecycle) {
        this.video = video
        // Seconds become minutes and zero-padded seconds: 125 gives "▶ 2:05". With no duration,
        // only the mark shows.
        text = video.durationInSeconds?.let { "▶ %d:%02d".format(it / 60, it % 60) } ?: "▶"
    }
}

fun VideoStatusView.setupListeners(mediaViewModel: MediaViewModel) {
    // The video is read at tap time, so a tap before setVideo does nothing.
    setOnClickListener { video?.let(mediaViewModel::onMediaClick) }
}
