/*
 * Implements the sign-in steps on top of the authorization, workspace and image-upload APIs,
 * keeping progress in SignInStore between calls. Sending a code records the login it went to, and
 * checkCode pairs that login with the typed code and saves the resulting sign-in. createWorkspace
 * and signInToWorkspace read the token of that saved sign-in, so a successful checkCode must come
 * first. Entering a workspace ends by saving the server's account in AccountsStore and making it
 * the current one.
 */
package com.selvevik.featureauthworkspace.data

import com.selvevik.db.keystore.AccountsStore
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featureauthworkspace.data.model.SignInData
import com.selvevik.network.api.apis.AuthorizationControllerV2Api
import com.selvevik.network.api.apis.WorkspaceControllerApi
import com.selvevik.network.api.models.AuthWorkspace
import com.selvevik.network.api.models.CheckCodeRequest
import com.selvevik.network.api.models.CreateWorkspaceRequest
import com.selvevik.network.api.models.SendCodeToEmailRequest
import com.selvevik.network.api.models.SendCodeToPhoneRequest
import com.selvevik.network.api.models.SignInToken
import com.selvevik.network.api.models.WorkspaceSignInRequest
import com.selvevik.network.api.upload.apis.ImageUploadControllerApi
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import toothpick.InjectConstructor

@InjectConstructor
class RepositoryImpl(
    private val authApi: AuthorizationControllerV2Api,
    private val workspaceApi: WorkspaceControllerApi,
    private val imageUploadApi: ImageUploadControllerApi,
    private val signInStore: SignInStore,
    private val accountsStore: AccountsStore
) : Repository {

    /**
     * The login is stored only after the server accepts the send, so a failed send keeps the
     * earlier pending login. Until a send succeeds, pendingLogin is null and checkCode's
     * fromCallable errors.
     */
    override fun sendCodeToPhone(phone: String) = sent(phone, authApi.sendCodeToPhone(SendCodeToPhoneRequest(phone)))

    override fun sendCodeToEmail(email: String) = sent(email, authApi.sendCodeToEmail(SendCodeToEmailRequest(email)))

    /** The code goes with the phone or e-mail it was sent to; the checked sign-in is kept. */
    override fun checkCode(code: String): Single<SignInData> = Single.fromCallable { signInStore.pendingLogin }
        .flatMap { login -> authApi.checkCode(CheckCodeRequest(login, code)).map { SignInData(login, it.token) } }
        .doOnSuccess { signInStore.signInData = it }

    /**
     * True only once a checked sign-in has been saved; a pending login by itself does not count.
     */
    override fun isAnyAuthMethodAvailable(): Single<Boolean> = Single.fromCallable { signInStore.signInData != null }

    /**
     * fromCallable emits an error when the store holds no sign-in, because a null result fails the
     * Single. createWorkspace and signInToWorkspace inherit that failure.
     */
    override fun getAvailableAuthMethods(): Single<SignInData> = Single.fromCallable { signInStore.signInData }

    /**
     * Uses the sign-in passed in rather than the stored one, so it works for any sign-in the
     * caller holds.
     */
    override fun getWorkspaces(signInData: SignInData): Single<List<AuthWorkspace>> = authApi.getWorkspaces(SignInToken(signInData.token))

    /** A picked avatar (a local file) is uploaded first and the workspace gets its URL. */
    override fun createWorkspace(title: String, description: String, avatar: String): Single<Boolean> =
        getAvailableAuthMethods().flatMap { signIn ->
            upload(avatar).flatMap { workspaceApi.createWorkspace(CreateWorkspaceRequest(signIn.token, title, description, it)) }
        }.map { true }

    /** The account that the server gives in the workspace is stored and becomes the current one. */
    override fun signInToWorkspace(workspaceId: Long): Single<Unit> = getAvailableAuthMethods()
        .flatMap { authApi.signInToWorkspace(WorkspaceSignInRequest(it.token, workspaceId)) }
        .map {
            // Fields are copied from the server's response: the workspace image becomes
            // spacePhoto, and the response's own token becomes the account's token.
            accountsStore.saveUserAccount(
                UserAccount(it.id, it.workspaceId, it.workspaceTitle, it.firstName, it.lastName, spacePhoto = it.workspaceImage, token = it.token)
            )
            // Runs after the save and uses the id of that same response.
            accountsStore.setCurrentUserAccount(it.id)
        }

    /**
     * Turns a send call into a Single<Unit>. login is recorded as pendingLogin only on completion,
     * and an error passes through without touching the store.
     */
    private fun sent(login: String, call: Completable): Single<Unit> =
        call.doOnComplete { signInStore.pendingLogin = login }.toSingleDefault(Unit)

    /**
     * Answers the string the workspace receives as its avatar.
     */
    private fun upload(avatar: String): Single<String> {
        val file = File(avatar)
        // An empty string, or a path where no file exists, is passed on unchanged; for example, an
        // existing URL stays as it is. Only an existing local file is uploaded.
        if (avatar.isEmpty() || !file.exists()) return Single.just(avatar)
        // The content type is guessed from the file's extension. An unknown extension leaves it
        // null, and the part is then sent without a content type.
        val type = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
        // Sent as the multipart field "file" with the file's own name, and the url from the
        // response replaces the local path.
        return imageUploadApi.uploadImage(MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type))).map { it.url }
    }
}
