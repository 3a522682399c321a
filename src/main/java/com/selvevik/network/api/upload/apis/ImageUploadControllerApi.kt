/*
 * Multipart upload of one image to the upload server.
 */
package com.selvevik.network.api.upload.apis

import com.selvevik.network.api.upload.models.ImageUploadResult
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The part is sent as it is, so its name and content type come from whoever builds it.
 */
interface ImageUploadControllerApi {
    /**
     * [file] is the form part named "file" (MultipartBody.Part.createFormData("file", ...)); the
     * answer holds the URL of the stored image.
     */
    @Multipart
    @POST("api/v1/image")
    fun uploadImage(@Part file: MultipartBody.Part): Single<ImageUploadResult>
}
