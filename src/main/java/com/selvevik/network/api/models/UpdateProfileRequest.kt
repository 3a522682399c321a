/*
 * Moshi body for the profile update; both names are required and non-null.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileRequest (
    @Json(name = "firstName") var firstName: String,
    @Json(name = "lastName") var lastName: String
)
