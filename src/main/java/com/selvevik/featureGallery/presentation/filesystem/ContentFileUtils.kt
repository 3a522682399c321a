/*
 * Makes scratch JPEG files in the app cache; File.createTempFile adds a unique part to each name,
 * so two calls never give the same file.
 */
package com.selvevik.featureGallery.presentation.filesystem

import android.content.Context
import java.io.File

object ContentFileUtils {
    /** A new empty JPEG file in the app's cache, its name starting with [name]. */
    fun createImageTempFile(context: Context, name: String): File = File.createTempFile(name, ".jpg", context.cacheDir)
}
