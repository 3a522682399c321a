/*
 * Steps of workspace sign-in. A code is sent to a phone or an e-mail and then checked into a
 * sign-in. That sign-in is then used to list, create or enter workspaces.
 */
package com.selvevik.featureauthworkspace.data

import com.selvevik.featureauthworkspace.data.model.SignInData
import com.selvevik.network.api.models.AuthWorkspace
import io.reactivex.Single

interface Repository {
    /**
     * Answers Unit once the server has accepted the send; there is no other payload.
     */
    fun sendCodeToPhone(phone: String): Single<Unit>
    fun sendCodeToEmail(email: String): Single<Unit>
    fun checkCode(code: String): Single<SignInData>
    fun isAnyAuthMethodAvailable(): Single<Boolean>
    fun getAvailableAuthMethods(): Single<SignInData>
    fun getWorkspaces(signInData: SignInData): Single<List<AuthWorkspace>>
    fun createWorkspace(title: String, description: String, avatar: String): Single<Boolean>
    fun signInToWorkspace(workspaceId: Long): Single<Unit>
}
