/*
 * Checks that IntentId turns share intents and link URIs into their kinds, handles a shared
 * payload only once, and keeps every kind intact through a Parcel. send builds an ACTION_SEND
 * intent with a MIME type and an optional text or stream extra. roundTrip writes a value into a
 * Parcel and reads it back with this class's loader.
 */
package com.selvevik.shareui

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentIdTest {

    private val uri = Uri.parse("content://media/external/1")

    private fun send(type: String, text: String? = null, stream: Uri? = null) = Intent(Intent.ACTION_SEND).apply {
        this.type = type
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        stream?.let { putExtra(Intent.EXTRA_STREAM, it) }
    }

    private fun <T : Parcelable> roundTrip(value: T): Parcelable? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Rewinds before reading; without it the read would start after the written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the read has finished.
        return parcel.readParcelable<Parcelable>(javaClass.classLoader).also { parcel.recycle() }
    }

    @Test
    fun shareIntentsBecomeTheirKind() {
        assertEquals(IntentId.ShareId.ShareText("hi"), IntentId.ShareId.handleShareIntent(send("text/plain", text = "hi")))
        // text/html with text also becomes ShareText, carrying the markup as it is.
        assertEquals(IntentId.ShareId.ShareText("<b>"), IntentId.ShareId.handleShareIntent(send("text/html", text = "<b>")))
        assertEquals(IntentId.ShareId.ShareContent.ShareImage(uri), IntentId.ShareId.handleShareIntent(send("image/png", stream = uri)))
        assertEquals(IntentId.ShareId.ShareContent.ShareVideo(uri), IntentId.ShareId.handleShareIntent(send("video/mp4", stream = uri)))
        assertEquals(IntentId.ShareId.ShareContent.ShareAudio(uri), IntentId.ShareId.handleShareIntent(send("audio/ogg", stream = uri)))
        // A type outside image, video and audio falls back to ShareFile.
        assertEquals(IntentId.ShareId.ShareContent.ShareFile(uri), IntentId.ShareId.handleShareIntent(send("application/pdf", stream = uri)))
        // A text/plain intent carrying both text and a stream becomes ShareFile, so the stream
        // takes precedence over the text.
        assertEquals(IntentId.ShareId.ShareContent.ShareFile(uri), IntentId.ShareId.handleShareIntent(send("text/plain", "x", uri)))
    }

    @Test
    fun sharedPayloadIsHandledOnce() {
        val intent = send("text/plain", text = "hi")
        IntentId.ShareId.handleShareIntent(intent)
        // The first call consumes the intent, so handling the same intent again returns null.
        assertNull(IntentId.ShareId.handleShareIntent(intent))
        // An intent relaunched from recents, flagged FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, is
        // ignored even on its first handling.
        assertNull(IntentId.ShareId.handleShareIntent(send("text/plain", text = "hi").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)))
        // Only ACTION_SEND intents count as shares.
        assertNull(IntentId.ShareId.handleShareIntent(Intent(Intent.ACTION_VIEW).setType("text/plain")))
    }

    @Test
    fun linksBecomeTheirKind() {
        // The two path numbers map in order: the first (12) to userOrChannelId, the second (34) to
        // workspaceId.
        assertEquals(IntentId.LinkId.UserOrChannelLink(workspaceId = 34, userOrChannelId = 12),
            IntentId.LinkId.handleLinkUri(Uri.parse("https://web.chat-service.example/im/12/34")))
        assertEquals(IntentId.LinkId.InviteLink("/link/invite/abc"),
            IntentId.LinkId.handleLinkUri(Uri.parse("https://web.chat-service.example/link/invite/abc")))
        // A trailing slash or a non-numeric id yields null rather than a partial match.
        assertNull(IntentId.LinkId.handleLinkUri(Uri.parse("https://web.chat-service.example/im/12/34/")))
        assertNull(IntentId.LinkId.handleLinkUri(Uri.parse("https://web.chat-service.example/im/x/34")))
    }

    @Test
    fun everyKindSurvivesAParcel() {
        // NotificationId is built with each optional argument absent and present, so every
        // nullable field is written and read back.
        listOf(
            IntentId.ShareId.ShareText("hi"),
            IntentId.ShareId.ShareContent.ShareImage(uri), IntentId.ShareId.ShareContent.ShareVideo(uri),
            IntentId.ShareId.ShareContent.ShareAudio(uri), IntentId.ShareId.ShareContent.ShareFile(uri),
            IntentId.LinkId.InviteLink("/link/invite/abc"), IntentId.LinkId.UserOrChannelLink(34, 12),
            IntentId.NotificationId(1, 2), IntentId.NotificationId(1, 2, 3), IntentId.NotificationId(1, 2, null, 4),
            IntentId.NotificationId(1, 2, 3, 4), UniqCounterId(7)
        ).forEach { assertEquals(it, roundTrip(it)) }
    }
}
