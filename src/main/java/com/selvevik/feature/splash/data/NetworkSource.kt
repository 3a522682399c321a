/*
 * Declares the splash feature's network call, an image upload yielding one result.
 */
package com.selvevik.feature.splash.data

import io.reactivex.Single
import java.io.File

interface NetworkSource {
    /** Uploads the image and gives the URL it is stored under. */
    fun uploadImage(file: File): Single<String>
}
