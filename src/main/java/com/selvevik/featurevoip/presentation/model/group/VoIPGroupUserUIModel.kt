/*
 * Describes one group call participant as a list item, and its mute and speaking flags can be
 * changed in place.
 */
package com.selvevik.featurevoip.presentation.model.group

import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.image.displayer.Image

data class VoIPGroupUserUIModel(
    val id: Long,
    val firstName: String?,
    val secondName: String?,
    val job: String?,
    val image: Image,
    val isConnectedUser: Boolean,
    var isMuted: Boolean,
    var isSpeaking: Boolean
) : DisplayableItem {

    /**
     * Computed once at construction, skipping null name parts so that a single present part has no
     * stray space.
     */
    val fullName = listOfNotNull(firstName, secondName).joinToString(" ")

    fun areItemsTheSame(): Long = id
}
