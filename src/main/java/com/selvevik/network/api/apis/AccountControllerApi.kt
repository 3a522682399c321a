package com.selvevik.network.api.apis

import com.selvevik.network.api.models.UpdateProfileRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PUT

interface AccountControllerApi {
    @PUT("api/v1/account/profile")
    fun updateProfile(@Body updateProfileRequest: UpdateProfileRequest): Completable
}
