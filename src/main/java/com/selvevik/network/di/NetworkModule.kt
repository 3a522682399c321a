/*
 * Toothpick module that wires the networking layer: configuration values become qualifier-named
 * String bindings, and providers build the interceptors, OkHttp client builders, Retrofit
 * builders, controller APIs and server-sent-events client. The configuration is read only once,
 * inside init, so later changes to its var properties never reach the values bound here. Several
 * String and builder bindings share a type and are told apart only by their qualifier, so
 * injection sites must use the matching annotation. Most bindings use providesSingleton and are
 * built once on first request; the ones without it get a fresh instance per injection.
 */
package com.selvevik.network.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.selvevik.common.scheduler.ISchedulersProvider
import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.network.AuthenticatorSse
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
import com.selvevik.network.auth.AuthHolder
import com.selvevik.network.auth.IAuthenticator
import com.selvevik.network.configuration.INetworkConfiguration
import com.selvevik.network.errors.BadRequestErrorParser
import com.selvevik.network.errors.ErrorHandlingInterceptor
import com.selvevik.network.errors.InterceptorExceptionLogger
import com.selvevik.network.rxsse.RxSSE
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import toothpick.config.Module
import toothpick.ktp.binding.bind

/**
 * The configuration is a constructor parameter, not a property, so the module keeps no reference
 * to it once init has run.
 */
class NetworkModule(configuration: INetworkConfiguration) : Module() {
    init {
        // The same SchedulersProvider instance is returned to every consumer.
        bind<ISchedulersProvider>().toInstance(SchedulersProvider)

        // AuthHolder is created here, once, from the token and secondary tokens as they are at
        // module construction, with supportSecondarySchema switched on; every consumer shares this
        // one instance.
        bind<AuthHolder>().toInstance(AuthHolder(token = configuration.token, secondaryTokens = configuration.secondaryTokens, supportSecondarySchema = true))
        // Strings are immutable, so each address is fixed at the value it had when the module was
        // built.
        bind<String>().withName(ServerPath::class).toInstance(configuration.serverPath)
        bind<String>().withName(ServerPathUpload::class).toInstance(configuration.serverPathUpload)
        bind<String>().withName(ServerPathPusher::class).toInstance(configuration.serverPathPusher)
        bind<String>().withName(ServerPathExternal::class).toInstance(configuration.serverPathExternal)
        bind<String>().withName(WebPath::class).toInstance(configuration.webPath)
        bind<String>().withName(SupportEmail::class).toInstance(configuration.supportEmail)

        // Bound to its own class and built by constructor injection, then kept as a singleton.
        bind<InterceptorExceptionLogger>().singleton()
        // Error parsing and the error interceptor are built lazily by their providers, and every
        // consumer shares the single instance.
        bind<BadRequestErrorParser>().toProvider(BadRequestErrorParserProvider::class).providesSingleton()
        bind<ErrorHandlingInterceptor>().toProvider(ErrorInterceptorProvider::class).providesSingleton()
        // Builders, not finished Retrofit objects, are shared. Because a Retrofit.Builder is
        // mutable and bound as a singleton, any setting one consumer adds is seen by every later
        // consumer of the same qualifier.
        bind<Retrofit.Builder>().withName(ApiRetrofitBuilder::class).toProvider(RetrofitBuilderProvider::class).providesSingleton()
        bind<Retrofit.Builder>().withName(UploadApiRetrofitBuilder::class).toProvider(ApiUploadRetrofitBuilderProvider::class).providesSingleton()
        bind<Retrofit.Builder>().withName(ExternalApiRetrofitBuilder::class).toProvider(ApiExternalRetrofitBuilderProvider::class).providesSingleton()
        bind<HttpLoggingInterceptor>().toProvider(HttpLoggingInterceptorProvider::class).providesSingleton()
        bind<ChuckerInterceptor>().toProvider(ChuckProvider::class).providesSingleton()
        bind<IAuthenticator>().toProvider(AuthenticatorProvider::class).providesSingleton()
        // Four separate OkHttpClient builders, one per qualifier, so changes to the main API
        // builder do not touch the upload, download or external ones; within one qualifier the
        // builder is shared and mutable.
        bind<OkHttpClient.Builder>().withName(ApiServerClient::class).toProvider(OkHttpClientBuilderProvider::class).providesSingleton()
        bind<OkHttpClient.Builder>().withName(UploadApiServerClient::class).toProvider(OkHttpClientBuilderByUploadProvider::class).providesSingleton()
        bind<OkHttpClient.Builder>().withName(DownloadNetworkClient::class).toProvider(DownloadNetworkClientProvider::class).providesSingleton()
        bind<OkHttpClient.Builder>().withName(ExternalApiServerClient::class).toProvider(OkHttpClientBuilderExternalProvider::class).providesSingleton()
        // Main API controllers come from providers in EndpointApiModule and are cached as
        // singletons.
        bind<AccountControllerApi>().toProvider(EndpointApiModule.AccountApiProvider::class).providesSingleton()
        bind<AuthorizationControllerV2Api>().toProvider(EndpointApiModule.AuthorizationApiProvider::class).providesSingleton()
        bind<WorkspaceControllerApi>().toProvider(EndpointApiModule.WorkspaceApiProvider::class).providesSingleton()
        bind<VoIPApi>().toProvider(EndpointApiModule.VoIPApiProvider::class).providesSingleton()
        bind<InviteControllerApi>().toProvider(EndpointApiModule.InviteApiProvider::class).providesSingleton()
        bind<ContactControllerApi>().toProvider(EndpointApiModule.ContactApiProvider::class).providesSingleton()
        bind<GroupControllerApi>().toProvider(EndpointApiModule.GroupApiProvider::class).providesSingleton()
        bind<MessageControllerApi>().toProvider(EndpointApiModule.MessageApiProvider::class).providesSingleton()
        bind<PreviewControllerApi>().toProvider(EndpointApiModule.PreviewApiProvider::class).providesSingleton()
        bind<SearchControllerApi>().toProvider(EndpointApiModule.SearchApiProvider::class).providesSingleton()
        bind<SessionControllerApi>().toProvider(EndpointApiModule.SessionApiProvider::class).providesSingleton()
        bind<StickerControllerApi>().toProvider(EndpointApiModule.StickerApiProvider::class).providesSingleton()
        bind<UserControllerApi>().toProvider(EndpointApiModule.UserApiProvider::class).providesSingleton()
        // No providesSingleton here, so Toothpick calls the provider again for every injection and
        // each consumer gets its own instance.
        bind<FullTextSearchControllerApi>().toProvider(EndpointApiModule.FullTextSearchApiProvider::class)
        bind<ReleaseNoteControllerApi>().toProvider(EndpointApiModule.ReleaseNotesApiProvider::class)

        // Upload controllers are built by providers in EndpointUploadApiModule and shared as
        // singletons.
        bind<FileUploadControllerApi>().toProvider(EndpointUploadApiModule.FileUploadApiProvider::class).providesSingleton()
        bind<ImageUploadControllerApi>().toProvider(EndpointUploadApiModule.ImageUploadApiProvider::class).providesSingleton()

        // Like the two bindings above, the external and client-properties APIs are unscoped and
        // rebuilt on each injection.
        bind<ExternalControllerApi>().toProvider(EndpointExternalApiModule.ExternalApiProvider::class)

        bind<ClientPropertiesControllerApi>().toProvider(EndpointClientPropertiesApiModule.ClientPropertiesApiProvider::class)

        // Server-sent-events support: an authenticator, its own OkHttp builder under
        // SseServerClient, and the RxSSE client, each shared as a singleton.
        bind<AuthenticatorSse>().toProvider(AuthenticatorSseProvider::class).providesSingleton()
        bind<OkHttpClient.Builder>().withName(SseServerClient::class).toProvider(OkHttpClientBuilderBySseProvider::class).providesSingleton()
        bind<RxSSE>().toProvider(SseProvider::class).providesSingleton()
    }
}
