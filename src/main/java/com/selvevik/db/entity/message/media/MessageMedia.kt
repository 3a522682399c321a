/*
 * Defines the media payloads a message can carry, each nested under its own prefix.
 */
package com.selvevik.db.entity.message.media

import androidx.room.Embedded

/** Media content of a message; one kind is set. */
data class MessageMedia(
    @Embedded(prefix = "audio_") val audio: MessageMediaAudio?,
    @Embedded(prefix = "contact_") val contact: MessageMediaContact?,
    @Embedded(prefix = "location_") val location: MessageMediaLocation?,
    @Embedded(prefix = "sticker_") val sticker: MessageMediaSticker?,
    @Embedded(prefix = "voice_") val voice: MessageMediaVoice?,
)

/**
 * Inside Message the prefixes add up, so this class's url is stored in the column media_audio_url.
 */
data class MessageMediaAudio(val fileName: String?, val length: Long, val mimeType: String?, val url: String?, val duration: Long?)

/**
 * phoneNumber is a Long and always present; the other contact fields may be null.
 */
data class MessageMediaContact(val firstName: String?, val phoneNumber: Long, val lastName: String?, val photo: String?, val userId: Long?)

data class MessageMediaLocation(val latitude: Double, val longitude: Double, val address: String?, val description: String?, val title: String?)

data class MessageMediaSticker(val emoji: String?, val id: Long, val packId: Long)

/**
 * waveform holds one MessageMediaVoiceWaveForm per bar and may be null, while duration and length
 * are always set.
 */
data class MessageMediaVoice(
    val duration: Long,
    val fileName: String?,
    val length: Long,
    val mimeType: String?,
    val url: String?,
    val waveform: List<MessageMediaVoiceWaveForm>?,
)

/** One bar of a voice message's waveform. */
data class MessageMediaVoiceWaveForm(val amplitude: Int)
