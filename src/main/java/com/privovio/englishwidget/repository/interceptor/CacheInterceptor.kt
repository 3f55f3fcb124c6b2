/*
 * When the device reports no network, the request is rewritten to FORCE_CACHE so OkHttp answers
 * only from its cache; online requests are unchanged.
 */
package com.privovio.englishwidget.repository.interceptor

import android.content.Context
import com.privovio.englishwidget.extension.isNetworkAvailable
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!context.isNetworkAvailable()) {
            // If no cached copy can satisfy the request, OkHttp returns a 504 response instead of
            // going to the network.
            request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        }
        return chain.proceed(request)
    }
}
