/*
 * Retrofit calls for the current account's profile and its notification switch. The GET and the
 * PUT of notifications read and write the same NotificationSettings shape. The Completable calls
 * only report success or failure.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.NotificationSettings
import com.selvevik.network.api.models.UpdateProfileRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface AccountControllerApi {
    @PUT("api/v1/account/profile")
    fun updateProfile(@Body updateProfileRequest: UpdateProfileRequest): Completable

    /**
     * Returns the settings as a single value, ready to be edited and sent back through
     * updateNotifications.
     */
    @GET("api/v1/account/notifications")
    fun getNotifications(): Single<NotificationSettings>

    @PUT("api/v1/account/notifications")
    fun updateNotifications(@Body settings: NotificationSettings): Completable
}
