/*
 * One side of a one-to-one call for display. fullName is computed once at construction; for
 * example, "Ann" and null give "Ann".
 */
package com.selvevik.featurevoip.presentation.model.p2p

import com.selvevik.shareui.image.displayer.Image

data class VoIPP2PUserUIModel(val id: Long, val firstName: String?, val secondName: String?, val image: Image) {
    /** The names that are set, joined by a space. */
    val fullName = listOfNotNull(firstName, secondName).joinToString(" ")
}
