/*
 * Builds Retrofit instances on a newly made OkHttp client. Every request passes through a
 * bearer-token interceptor, Chucker, StandInRoute and a logging interceptor, in the order they are
 * added.
 */
package com.privovio.englishwidget.helper

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.privovio.englishwidget.repository.interceptor.AddBearerTokenInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInRoute

class APIHelper(private val context: Context) {

    /**
     * Retrofit requires domainUrl to end in "/", or build throws. Each call creates its own OkHttp
     * client and Chucker collector instead of sharing one.
     */
    fun provideRetrofit(domainUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(domainUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createOkHttpClient())
            .build()
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Both TLS and plain-HTTP connections are accepted. callTimeout limits the whole call to
        // 30 seconds, so a slow connect followed by a slow read can time out even when each stays
        // under its own limit.
        return OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .addInterceptor(AddBearerTokenInterceptor())
            .addInterceptor(createChuckerInterceptor())
            .addInterceptor(StandInRoute)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // NONE logs nothing. Raise the level to print request and response traffic.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun createChuckerInterceptor(): ChuckerInterceptor {
        // The collector shows a notification for captured calls and keeps them for one day.
        return ChuckerInterceptor.Builder(context)
            .collector(ChuckerCollector(context, true, RetentionManager.Period.ONE_DAY))
            .build()
    }
}
