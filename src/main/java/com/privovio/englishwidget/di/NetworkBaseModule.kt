/*
 * Wires the app's network layer into Koin. One shared Gson feeds two Retrofit instances: the
 * unqualified one targets server_url and backs EnglishService, while the X_LAB_LOG_RETROFIT one
 * targets x_lab_log_url and backs XLabLogService. Both get their OkHttpClient from
 * createOkHttpClient, which reuses a single disk cache. Since createdAtStart is false, each
 * singleton is built on its first get.
 */
package com.privovio.englishwidget.di

import android.app.Application
import android.content.Context
import com.privovio.englishwidget.R
import com.privovio.englishwidget.repository.EnglishService
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.NetworkImpl
import com.privovio.englishwidget.repository.XLabLogNetWork
import com.privovio.englishwidget.repository.XLabLogNetWorkImpl
import com.privovio.englishwidget.repository.XLabLogService
import com.privovio.englishwidget.repository.interceptor.AddBearerTokenInterceptor
import com.privovio.englishwidget.repository.interceptor.CacheInterceptor
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import stubs.server.StandInRoute

/**
 * These qualifiers separate these bindings from unqualified ones of the same type, so a plain
 * get<Retrofit>() always returns the server_url instance.
 */
val APP_GSON = named("app_gson")
val X_LAB_LOG_RETROFIT = named("x_lab_log_retrofit")

val networkBaseModule = module(createdAtStart = false) {
    single(qualifier = APP_GSON) {
        GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .setLenient()
            .create()
    }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(getDomain(androidApplication()))
            .client(createOkHttpClient(androidApplication()))
            .addConverterFactory(GsonConverterFactory.create(get(APP_GSON)))
            .build()
    }
    single<Retrofit>(qualifier = X_LAB_LOG_RETROFIT) {
        Retrofit.Builder()
            .baseUrl(androidApplication().getString(R.string.x_lab_log_url))
            .client(createOkHttpClient(androidApplication()))
            .addConverterFactory(GsonConverterFactory.create(get(APP_GSON)))
            .build()
    }
    single<EnglishService> {
        get<Retrofit>().create(EnglishService::class.java)
    }
    // Koin fills the two positional get() calls from NetworkImpl's constructor parameter types.
    single<Network> {
        NetworkImpl(
            get(),
            get(),
            xLabLogNetWork = get()
        )
    }
    single<XLabLogNetWork> {
        XLabLogNetWorkImpl(get(), get())
    }
    single<XLabLogService> {
        // Using the qualified Retrofit sends log calls to x_lab_log_url rather than server_url.
        get<Retrofit>(X_LAB_LOG_RETROFIT).create<XLabLogService>(XLabLogService::class.java)
    }
}

private fun getDomain(context: Context): String {
    return context.getString(R.string.server_url)
}

// One Cache per directory: both clients of an application share this instance.
private var sharedCache: Cache? = null

/**
 * Serializes the check-and-set of sharedCache, so two Retrofit singletons built at once cannot
 * each open a Cache on the same directory.
 */
@Synchronized
private fun createOkHttpClient(context: Application): OkHttpClient {
    val cacheSize = (10 * 1024 * 1024).toLong()
    // The cache is reused only while its directory equals cacheDir. Otherwise a new one of
    // 10,485,760 bytes (10 MiB) replaces it.
    val cache = sharedCache?.takeIf { it.directory == context.cacheDir } ?: Cache(context.cacheDir, cacheSize).also { sharedCache = it }
    return OkHttpClient.Builder()
        .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        .apply {
            // Interceptors run in the order added, so the bearer token is attached before the
            // later interceptors see the request.
            addInterceptor(AddBearerTokenInterceptor())
            addInterceptor(CacheInterceptor(context))
            addInterceptor(StandInRoute)
            // callTimeout limits the whole call, while the other three limit single phases. All
            // are 30 seconds.
            connectTimeout(30, TimeUnit.SECONDS)
            callTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            cache(cache)
        }
        .build()
}
