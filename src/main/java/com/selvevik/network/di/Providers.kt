/*
 * Wires the network layer for injection, with each Provider building one piece that the others
 * consume. A ClientBuilderProvider subclass yields an OkHttpClient.Builder with an ordered
 * interceptor chain. A RetrofitProvider subclass pairs such a builder with a qualified base URL
 * and the shared Moshi. SseProvider turns the event-stream builder into an RxSSE. The qualifier on
 * each constructor parameter decides which builder and URL a provider receives.
 */
package com.selvevik.network.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.selvevik.network.AuthenticatorSse
import com.selvevik.network.auth.AuthHolder
import com.selvevik.network.auth.Authenticator
import com.selvevik.network.auth.IAuthenticator
import com.selvevik.network.errors.BadRequestErrorParser
import com.selvevik.network.errors.ErrorHandlingInterceptor
import com.selvevik.network.errors.InterceptorExceptionLogger
import com.selvevik.network.rxsse.RxSSE
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * One Moshi for every API: the reflective Kotlin factory also serves the @JsonClass models whose
 * generated adapters are not built.
 */
internal val networkMoshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/**
 * Gives the 400 parser the same Moshi that Retrofit uses, so both read JSON the same way.
 */
class BadRequestErrorParserProvider @Inject constructor() : Provider<BadRequestErrorParser> {
    override fun get() = BadRequestErrorParser(networkMoshi)
}

/**
 * Gives the error interceptor the 400 body parser and the logger that it reports every raised
 * exception to.
 */
class ErrorInterceptorProvider @Inject constructor(
    private val parser: BadRequestErrorParser,
    private val logger: InterceptorExceptionLogger
) : Provider<ErrorHandlingInterceptor> {
    override fun get() = ErrorHandlingInterceptor(parser, logger)
}

/**
 * Builds the OkHttp client of the given builder once; each API provider then builds its own
 * Retrofit over that shared client.
 */
abstract class RetrofitProvider(
    private val serverPath: String,
    private val client: OkHttpClient.Builder
) : Provider<Retrofit.Builder> {
    /**
     * The OkHttpClient is built from the injected builder on each get call, so interceptors added
     * to that builder afterwards never reach the returned Retrofit.Builder.
     */
    override fun get(): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(serverPath)
        .client(client.build())
        .addConverterFactory(MoshiConverterFactory.create(networkMoshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
}

/**
 * Each subclass only chooses, by qualifier, which base URL and client builder go together.
 */
class RetrofitBuilderProvider @Inject constructor(
    @ServerPath serverPath: String,
    @ApiServerClient client: OkHttpClient.Builder
) : RetrofitProvider(serverPath, client)

class ApiUploadRetrofitBuilderProvider @Inject constructor(
    @ServerPathUpload serverPath: String,
    @UploadApiServerClient client: OkHttpClient.Builder
) : RetrofitProvider(serverPath, client)

class ApiExternalRetrofitBuilderProvider @Inject constructor(
    @ServerPathExternal serverPath: String,
    @ExternalApiServerClient client: OkHttpClient.Builder
) : RetrofitProvider(serverPath, client)

/**
 * Level NONE (nothing logged), as befits this release build; BODY shows the traffic.
 */
class HttpLoggingInterceptorProvider @Inject constructor() : Provider<HttpLoggingInterceptor> {
    override fun get() = HttpLoggingInterceptor()
}

class ChuckProvider @Inject constructor(private val context: Context) : Provider<ChuckerInterceptor> {
    override fun get() = ChuckerInterceptor(context)
}

/**
 * Hands out an Authenticator behind the IAuthenticator interface, which the client builders take
 * as an Interceptor; each instance is built over the injected AuthHolder.
 */
class AuthenticatorProvider @Inject constructor(private val authHolder: AuthHolder) : Provider<IAuthenticator> {
    override fun get(): IAuthenticator = Authenticator(authHolder)
}

class AuthenticatorSseProvider @Inject constructor(private val authHolder: AuthHolder) : Provider<AuthenticatorSse> {
    override fun get() = AuthenticatorSse(authHolder)
}

/**
 * A new client builder whose interceptors run in the given order, the first one outermost.
 */
abstract class ClientBuilderProvider(private vararg val interceptors: Interceptor) : Provider<OkHttpClient.Builder> {
    /**
     * Each call returns a new builder, so a caller's changes, such as a timeout, stay with its own
     * client. addInterceptor makes these application interceptors, which see each call once,
     * before redirects and retries.
     */
    override fun get(): OkHttpClient.Builder =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }
}

/**
 * API calls: failures become AppException before anything else sees them.
 */
class OkHttpClientBuilderProvider @Inject constructor(
    errors: ErrorHandlingInterceptor,
    authenticator: IAuthenticator,
    logging: HttpLoggingInterceptor,
    chucker: ChuckerInterceptor
) : ClientBuilderProvider(errors, authenticator, logging, chucker)

/**
 * Upload calls get the same interceptor chain as API calls, on a builder of their own.
 */
class OkHttpClientBuilderByUploadProvider @Inject constructor(
    errors: ErrorHandlingInterceptor,
    authenticator: IAuthenticator,
    logging: HttpLoggingInterceptor,
    chucker: ChuckerInterceptor
) : ClientBuilderProvider(errors, authenticator, logging, chucker)

/**
 * Media by absolute URL: the caller reads the status itself, and bodies are not logged.
 */
class DownloadNetworkClientProvider @Inject constructor(
    authenticator: IAuthenticator,
    chucker: ChuckerInterceptor
) : ClientBuilderProvider(authenticator, chucker)

/**
 * The external (distribution) server takes no account token.
 */
class OkHttpClientBuilderExternalProvider @Inject constructor(
    errors: ErrorHandlingInterceptor,
    logging: HttpLoggingInterceptor,
    chucker: ChuckerInterceptor
) : ClientBuilderProvider(errors, logging, chucker)

/**
 * The event stream stays open with no read timeout.
 */
class OkHttpClientBuilderBySseProvider @Inject constructor(
    authenticator: AuthenticatorSse
) : ClientBuilderProvider(authenticator) {
    /**
     * super.get() keeps the authenticator in place. A read timeout of zero means none, while the
     * connect and write timeouts keep OkHttp's defaults.
     */
    override fun get(): OkHttpClient.Builder = super.get().readTimeout(0, TimeUnit.MILLISECONDS)
}

class SseProvider @Inject constructor(
    @SseServerClient private val client: OkHttpClient.Builder,
    @ServerPathPusher private val serverPathPusher: String
) : Provider<RxSSE> {
    /**
     * The client is built once here and then reused by every subscription to this RxSSE's events.
     */
    override fun get() = RxSSE(client.build(), serverPathPusher)
}
