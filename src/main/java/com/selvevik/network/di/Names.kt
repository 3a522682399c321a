/*
 * Qualifier annotations that tell apart injected bindings of the same type, such as the several
 * String base URLs and OkHttpClient.Builder instances; runtime retention keeps them readable when
 * the graph is built.
 */
package com.selvevik.network.di

import javax.inject.Qualifier

/*
 * Names of the String, Retrofit.Builder and OkHttpClient.Builder bindings of NetworkModule, one per
 * server or client (WebPath and SupportEmail have their own files).
 */

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerPath

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerPathUpload

/**
 * The base URL that SseProvider hands to RxSSE for the event stream.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerPathPusher

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerPathExternal

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiRetrofitBuilder

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UploadApiRetrofitBuilder

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExternalApiRetrofitBuilder

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiServerClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UploadApiServerClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadNetworkClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExternalApiServerClient

/**
 * Marks the client builder, which has no read timeout, that SseProvider builds RxSSE's client
 * from.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SseServerClient
