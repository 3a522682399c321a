/*
 * Moshi answer holding the stored image's url.
 */
package com.selvevik.network.api.upload.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageUploadResult (
    @Json(name = "url") var url: String
)
