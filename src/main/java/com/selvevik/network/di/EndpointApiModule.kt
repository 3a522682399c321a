/*
 * Builds the Retrofit services for injection, one provider class per API interface. Each provider
 * receives a Retrofit.Builder chosen by a qualifier annotation, which picks the server:
 * ApiRetrofitBuilder for the main server, UploadApiRetrofitBuilder for uploads,
 * ExternalApiRetrofitBuilder for the external server. ApiProvider.get then builds Retrofit from
 * that builder and creates the interface proxy. Adding a service means declaring its interface and
 * one provider subclass with the right qualifier.
 */
package com.selvevik.network.di

import com.selvevik.network.api.apis.AccountControllerApi
import com.selvevik.network.api.apis.AuthorizationControllerV2Api
import com.selvevik.network.api.apis.ClientPropertiesControllerApi
import com.selvevik.network.api.apis.ContactControllerApi
import com.selvevik.network.api.apis.ExternalControllerApi
import com.selvevik.network.api.apis.FullTextSearchControllerApi
import com.selvevik.network.api.apis.GroupControllerApi
import com.selvevik.network.api.apis.InviteControllerApi
import com.selvevik.network.api.apis.MessageControllerApi
import com.selvevik.network.api.apis.PreviewControllerApi
import com.selvevik.network.api.apis.ReleaseNoteControllerApi
import com.selvevik.network.api.apis.SearchControllerApi
import com.selvevik.network.api.apis.SessionControllerApi
import com.selvevik.network.api.apis.StickerControllerApi
import com.selvevik.network.api.apis.UserControllerApi
import com.selvevik.network.api.apis.VoIPApi
import com.selvevik.network.api.apis.WorkspaceControllerApi
import com.selvevik.network.api.upload.apis.FileUploadControllerApi
import com.selvevik.network.api.upload.apis.ImageUploadControllerApi
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Creates the API service from a Retrofit built from the named builder of its server.
 */
abstract class ApiProvider<T>(private val builder: Retrofit.Builder, private val api: Class<T>) : Provider<T> {
    /**
     * Every get builds a new Retrofit and a new proxy, so how long instances are shared depends on
     * how the injector scopes the provider.
     */
    override fun get(): T = builder.build().create(api)
}

/**
 * APIs of the main server (ServerPath).
 */
object EndpointApiModule {
    class AccountApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<AccountControllerApi>(builder, AccountControllerApi::class.java)

    /**
     * Sign-in calls use the same main-server builder as the signed calls; their requests go out
     * unsigned until a token exists.
     */
    class AuthorizationApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<AuthorizationControllerV2Api>(builder, AuthorizationControllerV2Api::class.java)

    /**
     * Workspace creation shares the main-server builder too.
     */
    class WorkspaceApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<WorkspaceControllerApi>(builder, WorkspaceControllerApi::class.java)

    /**
     * The v2 path of VoIPApi is resolved against the same base URL as the v1 services.
     */
    class VoIPApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<VoIPApi>(builder, VoIPApi::class.java)

    /**
     * Invites go to the main server.
     */
    class InviteApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<InviteControllerApi>(builder, InviteControllerApi::class.java)

    /**
     * Builds the empty contact interface the same way as the others.
     */
    class ContactApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<ContactControllerApi>(builder, ContactControllerApi::class.java)

    /**
     * Chat management uses the main-server builder.
     */
    class GroupApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<GroupControllerApi>(builder, GroupControllerApi::class.java)

    /**
     * Messages use the main-server builder as well.
     */
    class MessageApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<MessageControllerApi>(builder, MessageControllerApi::class.java)

    /**
     * Builds the empty preview interface the same way.
     */
    class PreviewApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<PreviewControllerApi>(builder, PreviewControllerApi::class.java)

    /**
     * Member and channel search share the main-server builder.
     */
    class SearchApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<SearchControllerApi>(builder, SearchControllerApi::class.java)

    /**
     * Logout is signed like every other main-server call.
     */
    class SessionApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<SessionControllerApi>(builder, SessionControllerApi::class.java)

    /**
     * Builds the empty sticker interface the same way.
     */
    class StickerApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<StickerControllerApi>(builder, StickerControllerApi::class.java)

    /**
     * Workspace member management uses the main-server builder.
     */
    class UserApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<UserControllerApi>(builder, UserControllerApi::class.java)

    /**
     * Full-text search shares the main-server builder.
     */
    class FullTextSearchApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<FullTextSearchControllerApi>(builder, FullTextSearchControllerApi::class.java)

    /**
     * Builds the empty release-note interface the same way.
     */
    class ReleaseNotesApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<ReleaseNoteControllerApi>(builder, ReleaseNoteControllerApi::class.java)
}

/**
 * APIs of the upload server (ServerPathUpload).
 */
object EndpointUploadApiModule {
    /**
     * UploadApiRetrofitBuilder gives uploads their own builder, so their base URL and client may
     * differ from the main API's.
     */
    class FileUploadApiProvider @Inject constructor(@UploadApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<FileUploadControllerApi>(builder, FileUploadControllerApi::class.java)

    /**
     * The image upload path is resolved against the upload builder's base URL, not the main one.
     */
    class ImageUploadApiProvider @Inject constructor(@UploadApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<ImageUploadControllerApi>(builder, ImageUploadControllerApi::class.java)
}

/**
 * API of the external (distribution) server (ServerPathExternal).
 */
object EndpointExternalApiModule {
    /**
     * ExternalApiRetrofitBuilder selects the builder for the external server.
     */
    class ExternalApiProvider @Inject constructor(@ExternalApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<ExternalControllerApi>(builder, ExternalControllerApi::class.java)
}

/**
 * Client properties come from the main server.
 */
object EndpointClientPropertiesApiModule {
    /**
     * Although it has its own module, this provider takes the main-server ApiRetrofitBuilder.
     */
    class ClientPropertiesApiProvider @Inject constructor(@ApiRetrofitBuilder builder: Retrofit.Builder) :
        ApiProvider<ClientPropertiesControllerApi>(builder, ClientPropertiesControllerApi::class.java)
}
