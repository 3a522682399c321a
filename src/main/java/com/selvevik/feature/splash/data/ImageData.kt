/*
 * An image URL, tagged with whether it belongs to a workspace or a user.
 */
package com.selvevik.feature.splash.data

data class ImageData(val url: String, val type: ImageType)

enum class ImageType {
    WORKSPACE,
    USER
}
