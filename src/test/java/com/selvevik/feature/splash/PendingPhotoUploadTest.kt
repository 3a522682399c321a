/*
 * Signs in with the user's and the workspace's photos given as local file paths. Opening the app
 * uploads both, and the account then holds the server's image URLs, or no photos at all if the
 * uploads fail. Either way the app still reaches the chats screen.
 */
package com.selvevik.feature.splash

import com.selvevik.chat.AppRun
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.db.keystore.UserAccount
import java.io.File
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingPhotoUploadTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /**
     * Writes the bytes to a file in the cache directory and returns its path for the account's
     * photo fields.
     */
    private fun file(name: String, bytes: ByteArray) = File(app.context.cacheDir, name).apply { writeBytes(bytes) }.path

    private fun signInWithLocalPhotos() = app.signIn(
        UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1",
            photo = file("user.png", byteArrayOf(1, 2)), spacePhoto = file("space.png", byteArrayOf(3)))
    )

    private fun goesToChats() = app.waitUntil { app.screen() is ChatsFragment }

    @Test
    fun uploadedPhotosReplaceTheLocalFiles() {
        signInWithLocalPhotos()
        app.launch()
        goesToChats()
        val account = app.accounts.getCurrentUserAccount()!!
        val stored = app.server.images.values.map { it.second.toList() }
        assertEquals(setOf(listOf<Byte>(1, 2), listOf<Byte>(3)), stored.toSet())
        // The URL's last path segment is the server's image id. A URL ending in /7 looks up image
        // 7, whose second part holds the bytes.
        val byUrl = { url: String -> app.server.images[url.substringAfterLast('/').toLong()]!!.second }
        assertArrayEquals(byteArrayOf(1, 2), byUrl(account.photo!!))
        assertArrayEquals(byteArrayOf(3), byUrl(account.spacePhoto!!))
    }

    @Test
    fun failedUploadsLeaveThePhotosEmpty() {
        // Every image upload is answered with status 500.
        app.server.route("POST", "/api/v1/image") { MockResponse().setResponseCode(500) }
        signInWithLocalPhotos()
        app.launch()
        goesToChats()
        val account = app.accounts.getCurrentUserAccount()!!
        assertNull(account.photo)
        assertNull(account.spacePhoto)
    }
}
