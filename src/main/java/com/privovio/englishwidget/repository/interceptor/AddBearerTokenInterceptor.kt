/*
 * Adds common headers to outgoing OkHttp requests: a bearer token from XLoginHelper, the OS name,
 * the SDK level and an app version. Requests to one raw-content host pass through untouched. For
 * listening-test submissions it also adds a User-Group header, which maps the remote-config
 * listening value to a ListenConfig group name.
 */
package com.privovio.englishwidget.repository.interceptor

import android.os.Build
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.listening.ListeningViewModel
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent

class AddBearerTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (chain.request().url.host == "raw.githubusercontent.com") {
            return chain.proceed(builder.build())
        }

        val headerBuilder = Headers.Builder()
            .addUnsafeNonAscii("Authorization", "Bearer ${XLoginHelper.accessToken}")
            .addUnsafeNonAscii("os", "android")
            .addUnsafeNonAscii("os-version", "${Build.VERSION.SDK_INT}")
            .addUnsafeNonAscii("app-version", "2.7.30")

        // The use case is looked up from Koin on every intercepted request.
        val rcuc = KoinJavaComponent.getKoin().get<RemoteConfigUseCase>()
        if (checkWhiteList(chain.request().url.toString())) {
            // Ids that match none of GroupB, GroupC or GroupD fall back to GroupA's name.
            val listenConfigString = when (rcuc.getListeningConfig()) {
                ListeningViewModel.ListenConfig.GroupB.id -> ListeningViewModel.ListenConfig.GroupB.name
                ListeningViewModel.ListenConfig.GroupC.id -> ListeningViewModel.ListenConfig.GroupC.name
                ListeningViewModel.ListenConfig.GroupD.id -> ListeningViewModel.ListenConfig.GroupD.name
                else -> ListeningViewModel.ListenConfig.GroupA.name
            }
            headerBuilder.addUnsafeNonAscii("User-Group", listenConfigString)
        }
        // This replaces the request's entire header set, so headers that were set on the request
        // before this interceptor are not kept.
        builder.headers(headerBuilder.build())
        return chain.proceed(builder.build())
    }

    private fun checkWhiteList(apiUrl: String): Boolean {
        // This is a plain substring match, so any URL containing this path qualifies, whatever its
        // host or query.
        return apiUrl.contains("api/v3/ListeningTest/Submit")
    }
}
