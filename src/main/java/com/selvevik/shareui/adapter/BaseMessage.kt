package com.selvevik.shareui.adapter

/** A message of a list, known by [id]. */
abstract class BaseMessage(open val id: Long)

/** An audio message: its file and length. */
data class ContentAudio(override val id: Long, val fileName: String?, val durationInSeconds: Long?, val url: String?) : BaseMessage(id)
