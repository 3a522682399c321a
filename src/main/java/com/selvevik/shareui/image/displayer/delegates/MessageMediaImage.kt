package com.selvevik.shareui.image.displayer.delegates

import com.selvevik.shareui.image.displayer.Image

/** The preview of a message's image or video: where it is and its size in pixels (0 when unknown). */
data class MessageMediaImage(val url: String?, val width: Int, val height: Int) : Image

/** A small picture of a message's media, e.g. in the quote of a reply. */
data class MessageMultiMediaImage(val url: String) : Image
