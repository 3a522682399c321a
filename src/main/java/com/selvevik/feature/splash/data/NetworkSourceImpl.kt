/*
 * Uploads an image file as a multipart form field named file and maps the API's response to its
 * URL.
 */
package com.selvevik.feature.splash.data

import com.selvevik.network.api.upload.apis.ImageUploadControllerApi
import io.reactivex.Single
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import toothpick.InjectConstructor

@InjectConstructor
class NetworkSourceImpl(private val imageUploadApi: ImageUploadControllerApi) : NetworkSource {

    override fun uploadImage(file: File): Single<String> {
        // The content type is guessed from the file name's extension, so photo.png gives
        // image/png; for an unknown extension the body is sent with no media type.
        val type = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
        return imageUploadApi.uploadImage(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type)))
            .map { it.url }
    }
}
