/*
 * Retrofit calls for the code-based sign-in flow. A code is sent to a phone or an e-mail address,
 * and checkCode exchanges it for a SignInToken. That token lists the workspaces open to the
 * sign-in, and signInToWorkspace then returns an AuthAccount whose token signs the later API
 * calls. The calls must run in this order, because each one needs the previous answer.
 */
package com.selvevik.network.api.apis

import com.selvevik.network.api.models.AuthAccount
import com.selvevik.network.api.models.AuthWorkspace
import com.selvevik.network.api.models.CheckCodeRequest
import com.selvevik.network.api.models.SendCodeToEmailRequest
import com.selvevik.network.api.models.SendCodeToPhoneRequest
import com.selvevik.network.api.models.SignInToken
import com.selvevik.network.api.models.WorkspaceSignInRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorizationControllerV2Api {
    @POST("api/v1/auth/code/phone")
    fun sendCodeToPhone(@Body request: SendCodeToPhoneRequest): Completable

    @POST("api/v1/auth/code/email")
    fun sendCodeToEmail(@Body request: SendCodeToEmailRequest): Completable

    /**
     * A failed check surfaces as an error of the Single, and no token is returned.
     */
    @POST("api/v1/auth/code/check")
    fun checkCode(@Body request: CheckCodeRequest): Single<SignInToken>

    /**
     * The request body is the SignInToken itself; an AuthWorkspace with a null accountId has no
     * account yet.
     */
    @POST("api/v1/auth/workspaces")
    fun getWorkspaces(@Body request: SignInToken): Single<List<AuthWorkspace>>

    /** The sign-in's account in the workspace, made there if it has none. */
    @POST("api/v1/auth/account")
    fun signInToWorkspace(@Body request: WorkspaceSignInRequest): Single<AuthAccount>
}
