/*
 * Lists the device's image folders for the gallery. Loading starts in the constructor: the
 * MediaStore query runs on the io scheduler, the rows are filtered, sorted and grouped into
 * PhotoDirectory values, and the listener gets them on the main thread. The subscription is
 * disposed when the lifecycle reaches ON_DESTROY.
 */
package com.selvevik.featureGallery.presentation.cursors

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLConnection
import timber.log.Timber

/** An image on the device: its file [path], [name] and [mimeType]. */
data class Photo(val path: String, val name: String, val mimeType: String?)

/** A folder of the device's images: its [bucketId], [name] and [photos], the newest first. */
data class PhotoDirectory(val bucketId: String, val name: String, val photos: List<Photo>)

/**
 * Reads the device's images from the MediaStore by folder (only the folder [bucketId], unless that is null or
 * [ALL_PHOTOS_BUCKET_ID]) and hands the folders, the one with the newest image first, to [onFolderLoadListener]
 * unless [lifecycleOwner] has been destroyed by then. Only images are kept: by the MediaStore's mime type when
 * [getMimeTypeFromDb], else by the file's name.
 */
class PhotoDirectoryLoader(
    context: Context?,
    lifecycleOwner: LifecycleOwner,
    bucketId: String? = null,
    getMimeTypeFromDb: Boolean,
    onFolderLoadListener: (List<PhotoDirectory>) -> Unit
) {
    init {
        val resolver = context!!.contentResolver
        val loading = Single.fromCallable {
            val rows = mutableListOf<Row>()
            // A null cursor leaves rows empty, so the listener receives an empty list; use closes
            // the cursor.
            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, null)?.use { cursor ->
                fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
                while (cursor.moveToNext()) {
                    val path = text(MediaStore.Images.Media.DATA)
                    // guessContentTypeFromName works from the file extension and gives null when
                    // it does not know it; the filter below drops null types.
                    val mimeType = if (getMimeTypeFromDb) text(MediaStore.Images.Media.MIME_TYPE)
                    else URLConnection.guessContentTypeFromName(path)
                    // DATE_ADDED is in seconds since the epoch; only its ordering is used.
                    rows += Row(
                        text(MediaStore.Images.Media.BUCKET_ID), text(MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                        text(MediaStore.Images.Media.DATE_ADDED).toLong(), Photo(path, text(MediaStore.Images.Media.DISPLAY_NAME), mimeType)
                    )
                }
            }
            // The bucket test passes when bucketId is null, is ALL_PHOTOS_BUCKET_ID, or equals the
            // row's bucket: e.g. bucketId "42" keeps only rows of bucket "42". Sorting comes
            // before groupBy because groupBy keeps the order in which keys and items first appear,
            // so folders are ordered by their newest image, each folder's photos run newest first,
            // and no folder is ever empty.
            rows.filter { it.photo.mimeType?.startsWith("image/") == true && bucketId in listOf(null, ALL_PHOTOS_BUCKET_ID, it.bucketId) }
                .sortedByDescending { it.date }
                .groupBy { it.bucketId to it.bucketName }
                .map { (folder, photos) -> PhotoDirectory(folder.first, folder.second, photos.map { it.photo }) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onFolderLoadListener, Timber::w)
        // An error is logged with Timber and the listener is never called.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) loading.dispose() })
    }

    /**
     * One cursor row, with the keys used to filter, sort and group it.
     */
    private class Row(val bucketId: String, val bucketName: String, val date: Long, val photo: Photo)

    companion object {
        /** Stands for the images of every folder. */
        const val ALL_PHOTOS_BUCKET_ID = "ALL_PHOTOS_BUCKET_ID"

        /**
         * The projection: every column read through text() must be listed here, or
         * getColumnIndexOrThrow throws.
         */
        private val COLUMNS = arrayOf(
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED
        )
    }
}
