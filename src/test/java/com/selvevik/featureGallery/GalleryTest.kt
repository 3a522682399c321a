/*
 * Tests the image gallery opened from workspace creation to pick a workspace avatar. mediaStore
 * registers a fake MediaStore provider that returns image rows backed by real PNG files in the
 * cache dir; it must be called before openGallery, which launches the app, opens workspace
 * creation through the router and taps the image selector. The first test checks the folder list,
 * its search and its empty state, then picks an image from a folder's grid and checks that the
 * avatar file was written. The second checks the empty view when the device has no images.
 */
package com.selvevik.featureGallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import com.selvevik.core.navigation.Router
import com.selvevik.featureGallery.data.AvatarStore
import com.selvevik.featureGallery.presentation.details.MediaDetailsFragment
import com.selvevik.featureGallery.presentation.gallery.GalleryFolderFragment
import com.selvevik.featureauthworkspace.presentation.create.WorkspaceCreateFragment
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featureworkspacemember.click
import com.selvevik.featureworkspacemember.rows
import com.selvevik.featureworkspacemember.search
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /** The device's MediaStore, holding the images [names] (bucket to file name). */
    private fun mediaStore(vararg names: Pair<String, String>) = ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        // Each query writes one 4 by 4 PNG per name into the cache dir, so every row's path points
        // to a real, readable image.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                // DATE_ADDED is the row's index, so later pairs count as newer: with three names
                // the dates are 0, 1 and 2.
                names.forEachIndexed { i, (bucket, name) ->
                    val file = File(app.context.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
                    val row = mapOf(
                        MediaStore.Images.Media.DATA to file.path, MediaStore.Images.Media.DISPLAY_NAME to name, MediaStore.Images.Media.BUCKET_ID to bucket,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME to bucket, MediaStore.Images.Media.MIME_TYPE to "image/png", MediaStore.Images.Media.DATE_ADDED to "$i"
                    )
                    // Only the asked columns are filled, in the order asked; columns this row
                    // lacks become null, and a query with no projection fails here.
                    addRow(projection!!.map { row[it] })
                }
            }
        // The provider answers only queries; the writes return null or 0.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    })

    private fun openGallery() {
        app.launch()
        app.waitUntil { app.screen() is WorkspaceEntranceFragment }
        // Workspace creation is opened through the Router held in the account scope, skipping the
        // screens in between.
        KTP.openScope("ACCOUNT_SCOPE").getInstance(Router::class.java).authRouter.openCreateWorkspace()
        app.waitUntil { app.screen() is WorkspaceCreateFragment }
        // The image selector's first child is the view that opens the gallery.
        app.activity.findViewById<View>(R.id.flImageSelector).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        app.waitUntil { app.screen() is GalleryFolderFragment }
    }

    @Test
    fun foldersAllFilesFirstThenAFoldersGridGivesTheWorkspaceAvatar() {
        mediaStore("Camera" to "cat.png", "Camera" to "dog.png", "Shots" to "screen.png")
        openGallery()
        // Rows alternate a folder name and its count; Shots, whose only image has DATE_ADDED 2,
        // comes before Camera, whose images have 0 and 1.
        app.waitUntil { app.rows(R.id.recyclerview) == listOf("All files", "3", "Shots", "1", "Camera", "2") }
        app.search("cam")
        app.waitUntil { app.rows(R.id.recyclerview) == listOf("Camera", "2") }
        app.search("zzz")
        app.waitUntil { "No images" in app.texts() }
        app.search("")
        app.waitUntil { "Camera" in app.texts() }
        app.click("Camera")
        // Opening a folder shows its grid; Camera holds two images.
        app.waitUntil { app.screen() is MediaDetailsFragment && app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview).childCount == 2 }
        app.search("dog")
        app.waitUntil { app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview).childCount == 1 }
        app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview).getChildAt(0).performClick()
        app.waitUntil { app.screen() is WorkspaceCreateFragment }
        // The picked image's path is read from the AvatarStore in the account scope joined with
        // the workspace creation scope.
        val avatar = KTP.openScopes("ACCOUNT_SCOPE", WorkspaceCreateFragment.SCOPE).getInstance(AvatarStore::class.java).workspaceAvatar
        assertTrue(File(avatar!!).length() > 0)
    }

    @Test
    fun noImagesShowTheEmptyView() {
        mediaStore()
        openGallery()
        app.waitUntil { "No images" in app.texts() }
    }
}
