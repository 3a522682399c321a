/*
 * Room type converters. Enums are stored as their names, id lists as comma-joined text, and other
 * values as JSON through one shared Moshi. Each subclass fixes the type for one converter listed
 * on Db.
 */
package com.selvevik.db.converters

import androidx.room.TypeConverter
import com.selvevik.db.entity.attachments.Media
import com.selvevik.db.entity.message.ButtonsMarkup
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.entities.MessageEntity
import com.selvevik.db.entity.message.media.MessageMediaVoiceWaveForm
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * KotlinJsonAdapterFactory reads Kotlin classes by reflection, so constructor defaults and
 * nullability are respected.
 */
private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/**
 * Builds the type List<item>, which Moshi needs to read a JSON array of item.
 */
private fun listOf(item: Class<*>): Type = Types.newParameterizedType(List::class.java, item)

/** Stores a value of [type] as JSON text; null stays NULL. */
open class JsonConverter<T>(type: Type) {
    private val adapter = moshi.adapter<T>(type)

    @TypeConverter
    fun fromJson(json: String?): T? = json?.let { adapter.fromJson(it) }

    @TypeConverter
    fun toJson(value: T?): String? = value?.let { adapter.toJson(it) }
}

/** Stores an enum constant by name; null stays NULL. */
open class EnumConverter<E : Enum<E>>(private val type: Class<E>) {
    @TypeConverter
    fun toType(value: String?): E? = value?.let { java.lang.Enum.valueOf(type, it) }

    @TypeConverter
    fun fromType(value: E?): String? = value?.name
}

class EnumMessageStatusToStringConverter : EnumConverter<Message.Status>(Message.Status::class.java)

class EnumMessageTypeToStringConverter : EnumConverter<Message.Type>(Message.Type::class.java)

class MediaStatusConverter : EnumConverter<Media.Status>(Media.Status::class.java)

class ListMessageEntityToJsonConverter : JsonConverter<@JvmSuppressWildcards List<MessageEntity>>(listOf(MessageEntity::class.java))

class ButtonsMarkupConverter : JsonConverter<ButtonsMarkup>(ButtonsMarkup::class.java)

class ListStringEntityToJsonConverter : JsonConverter<@JvmSuppressWildcards List<String>>(listOf(String::class.java))

class ListVoiceWaveToJsonConverter : JsonConverter<@JvmSuppressWildcards List<MessageMediaVoiceWaveForm>>(listOf(MessageMediaVoiceWaveForm::class.java))

/** Stores ids as comma-separated text. */
class ListLongToStringConverter {
    @TypeConverter
    fun toList(value: String?): List<Long>? = value?.split(',')?.filter { it.isNotEmpty() }?.map { it.toLong() }

    @TypeConverter
    fun fromList(list: List<Long>?): String? = list?.joinToString(",")
}
