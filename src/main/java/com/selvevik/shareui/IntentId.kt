/*
 * Represents the reasons a screen may be opened as one sealed family of Parcelable values: content
 * shared from another app, a deep link, or a notification. handleShareIntent reads an ACTION_SEND
 * intent and maps it to a ShareText or a ShareContent subtype based on its MIME type. It then
 * strips the shared extras so the same payload is not handled twice. handleLinkUri parses a URI
 * path into an invite link or a user/channel link. Each concrete class writes its fields to a
 * Parcel, and its CREATOR reads them back in the same order, so the write and read sides must be
 * changed together.
 */
package com.selvevik.shareui

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Sealed, so a `when` over IntentId can list every subtype without needing an else branch.
 */
sealed class IntentId : Parcelable {
    sealed class ShareId : IntentId() {
        /**
         * The uri is open so each subclass can override it with its own constructor parameter,
         * which makes it part of that data class's equals and hashCode.
         */
        sealed class ShareContent(
            open val uri: Uri
        ) : ShareId() {

            data class ShareImage(
                override val uri: Uri
            ): ShareContent(uri) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // The Uri is the only field written, so createFromParcel must read exactly one
                    // Parcelable back.
                    dest.writeParcelable(uri, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ShareImage> = object : Parcelable.Creator<ShareImage>
                    {
                        override fun createFromParcel(parcel: Parcel) =
                            ShareImage(parcel.readParcelable(
                                ShareImage::class.java.classLoader)!!)

                        override fun newArray(size: Int): Array<ShareImage?> = arrayOfNulls(size)
                    }
                }
            }

            data class ShareVideo(
                override val uri: Uri
            ): ShareContent(uri) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(uri, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ShareVideo> = object : Parcelable.Creator<ShareVideo>
                    {
                        override fun createFromParcel(parcel: Parcel) =
                            ShareVideo(parcel.readParcelable(
                                ShareVideo::class.java.classLoader)!!)

                        override fun newArray(size: Int): Array<ShareVideo?> = arrayOfNulls(size)
                    }
                }
            }

            data class ShareAudio(
                override val uri: Uri,
            ): ShareContent(uri) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(uri, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ShareAudio> = object : Parcelable.Creator<ShareAudio>
                    {
                        override fun createFromParcel(parcel: Parcel) =
                            ShareAudio(parcel.readParcelable(
                                ShareAudio::class.java.classLoader)!!)

                        override fun newArray(size: Int): Array<ShareAudio?> = arrayOfNulls(size)
                    }
                }
            }

            data class ShareFile(
                override val uri: Uri
            ): ShareContent(uri) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(uri, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<ShareFile> = object : Parcelable.Creator<ShareFile>
                    {
                        override fun createFromParcel(parcel: Parcel) =
                            ShareFile(parcel.readParcelable(
                                ShareFile::class.java.classLoader)!!)

                        override fun newArray(size: Int): Array<ShareFile?> = arrayOfNulls(size)
                    }
                }
            }
        }

        data class ShareText(
            val text: String
        ) : ShareId() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The text is never null, so the !! on readString in CREATOR below holds for
                // values written here.
                dest.writeString(text)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ShareText> = object : Parcelable.Creator<ShareText> {
                    override fun createFromParcel(parcel: Parcel) = ShareText(parcel.readString()!!)

                    override fun newArray(size: Int): Array<ShareText?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Matches any MIME type that starts with "text/" and has at least one more character,
             * such as "text/html" or "text/csv".
             */
            private val textIntentPattern = Pattern.compile("^text\\/.+")

            fun handleShareIntent(intent: Intent): ShareId? {
                // An intent relaunched from recents has already been handled
                if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
                    return null
                }

                val action = intent.action
                val type = intent.type

                // Only a single-item ACTION_SEND with a declared type is handled; any other
                // action, or a missing type, gives null.
                if (Intent.ACTION_SEND != action || type == null) {
                    return null
                }

                // The finally block runs after the branch's return value has been computed, so the
                // extras are read before clearIntent removes them, and they are cleared even if a
                // branch throws.
                try {
                    if ("text/plain" == type || textIntentPattern.matcher(type).matches()) {
                        // A text type that also carries EXTRA_STREAM is handled as a file, for
                        // example a .txt document shared with type "text/plain".
                        return if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                            handleSendFile(intent)
                        } else {
                            handleSendText(intent)
                        }
                    } else if (type.startsWith("image/")) {
                        return handleSendImage(intent)
                    } else if (type.startsWith("video/")) {
                        return handleSendVideo(intent)
                    } else if (type.startsWith("audio/")) {
                        return handleSendAudio(intent)
                    } else if (!TextUtils.isEmpty(type)) {
                        return handleSendFile(intent)
                    }
                } finally {
                    // Drop the shared payload so it isn't handled a second time
                    clearIntent(intent)
                }

                // Reached only when the type is an empty string; the intent has still been cleared
                // by then.
                return null
            }

            /**
             * Gives null when EXTRA_TEXT is missing, and handleShareIntent passes that null back
             * to its caller.
             */
            private fun handleSendText(intent: Intent) =
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let { ShareText(it) }

            private fun handleSendImage(intent: Intent) =
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    ShareContent.ShareImage(it)
                }

            private fun handleSendVideo(intent: Intent) =
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    ShareContent.ShareVideo(it)
                }

            private fun handleSendAudio(intent: Intent) =
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    ShareContent.ShareAudio(it)
                }

            private fun handleSendFile(intent: Intent) =
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    ShareContent.ShareFile(it)
                }

            /**
             * Only the extras are removed; the action and type stay. A second call with the same
             * intent, such as one of type "image/png", therefore gets through the checks but finds
             * no stream and returns null.
             */
            private fun clearIntent(intent: Intent) {
                intent.removeExtra(Intent.EXTRA_TEXT)
                intent.removeExtra(Intent.EXTRA_STREAM)
            }
        }
    }

    sealed class LinkId : IntentId() {
        /**
         * The link field holds the whole path, for example "/link/invite/abc", not only the part
         * after the prefix.
         */
        data class InviteLink(
            val link: String
        ) : LinkId() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(link)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InviteLink> = object : Parcelable.Creator<InviteLink>
                {
                    override fun createFromParcel(parcel: Parcel) =
                        InviteLink(parcel.readString()!!)

                    override fun newArray(size: Int): Array<InviteLink?> = arrayOfNulls(size)
                }
            }
        }

        data class UserOrChannelLink(
            val workspaceId: Long,
            val userOrChannelId: Long
        ) : LinkId() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The write order (workspaceId, then userOrChannelId) matches the constructor
                // order that createFromParcel fills positionally.
                dest.writeLong(workspaceId)
                dest.writeLong(userOrChannelId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserOrChannelLink> =
                    object : Parcelable.Creator<UserOrChannelLink>
                    {
                        override fun createFromParcel(parcel: Parcel) =
                            UserOrChannelLink(parcel.readLong(), parcel.readLong())

                        override fun newArray(size: Int): Array<UserOrChannelLink?> =
                            arrayOfNulls(size)
                    }
            }
        }

        companion object {
            fun handleLinkUri(uri: Uri): LinkId? {
                // A URI with no path becomes "", which matches no prefix and so gives null.
                val path = uri.path ?: ""

                return when {
                    path.startsWith("/link/invite/") -> InviteLink(path)
                    path.startsWith("/im/") -> {
                        // Expected form: /im/<userOrChannelId>/<workspaceId>
                        val parts = path.split("/")
                        if (parts.size != 4) {
                            return null
                        }

                        // toLongOrNull gives null for text that is not a number or that overflows
                        // a Long, and the check below rejects both cases.
                        val userOrChannelId = parts[2].toLongOrNull()
                        val workspaceId = parts[3].toLongOrNull()

                        if (workspaceId == null || userOrChannelId == null) {
                            return null
                        }

                        // The path lists userOrChannelId first, but the constructor takes
                        // workspaceId first, so in the example above the result is workspaceId 7
                        // and userOrChannelId 42.
                        UserOrChannelLink(workspaceId, userOrChannelId)
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * groupId and messageId are optional and default to null when only workspaceId and receiverId
     * are known.
     */
    data class NotificationId(
        val workspaceId: Long,
        val receiverId: Long,
        val groupId: Long? = null,
        val messageId: Long? = null
    ) : IntentId() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(workspaceId)
            dest.writeLong(receiverId)

            // Each optional Long is preceded by an int flag, 1 when the value is present and 0
            // when it is absent, so the reader knows whether a long follows. For groupId 5 and
            // messageId null, the Parcel holds workspaceId, receiverId, 1, 5, 0.
            if (groupId != null) {
                dest.writeInt(1)
                dest.writeLong(groupId)
            } else {
                dest.writeInt(0)
            }

            if (messageId != null) {
                dest.writeInt(1)
                dest.writeLong(messageId)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationId> =
                object : Parcelable.Creator<NotificationId>
                {
                    override fun createFromParcel(parcel: Parcel): NotificationId {
                        // Kotlin evaluates these arguments left to right, so each flag is read
                        // just before its optional long, in the same order writeToParcel wrote
                        // them. A zero flag gives null and no long is read.
                        return NotificationId(
                            parcel.readLong(),
                            parcel.readLong(),
                            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
                        )
                    }

                    override fun newArray(size: Int): Array<NotificationId?> =
                        arrayOfNulls(size)
                }
        }
    }
}
