/*
 * Koin wiring for backend2: the settings and the global manager, then one Gson and one Retrofit
 * under qualifiers, then a Retrofit-generated Service and a Web wrapper for each backend area.
 * Every Web receives the manager, its Service and the qualified Gson. The Retrofit takes the
 * manager's serviceDomain as its base URL, so building the Retrofit also builds the manager.
 */
package com.privovio.backend2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.centralizedimage.service.CentralizedImageService
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.CentralizedImageWebImpl
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import com.privovio.backend2.identityprovider.service.IdentityProviderService
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWebImpl
import com.privovio.backend2.language.di.languageServiceModule
import com.privovio.backend2.notification.service.NotificationService
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.notification.service.NotificationWebImpl
import com.privovio.backend2.onelink.di.oneLinkServiceModule
import com.privovio.backend2.profile.service.ProfileService
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.ProfileWebImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInRoute

/**
 * backend2's settings, manager, HTTP stack and service Webs. The manager defined here uses the
 * stored settings; an app module loaded later may override it. Nothing is created until first
 * resolved.
 */
val backendServicesModule = module {
    // The definitions of the included modules join this one, so loading this module also loads
    // theirs.
    includes(languageServiceModule, oneLinkServiceModule)

    // androidContext() throws unless the Koin application was started with an Android context.
    single { BackendSetting(androidContext()) }
    single { JwtSetting(androidContext()) }
    // Both builder arguments are resolved by type from this container.
    single { GlobalBackend2Manager.Builder(get(), get()).build() }
    // The same manager instance also answers requests for Setting under BACKEND2_SETTING; no
    // second object is created.
    single<Setting>(BACKEND2_SETTING) { get<GlobalBackend2Manager>() }

    // Registered only under BACKEND2_GSON, so an unqualified get<Gson>() does not find it.
    single<Gson>(BACKEND2_GSON) { GsonBuilder().create() }
    single<Retrofit>(BACKEND2_RETROFIT_V2) {
        // Connect, read and write each wait at most 30 seconds, and every call made through this
        // Retrofit passes the added interceptor.
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(StandInRoute)
            .build()
        // The base URL is fixed when this single is first created. Each Web call, however, reads
        // serviceDomain again for its absolute URL, and an absolute URL replaces the base. The
        // default URLs append paths directly to the domain, as in domain +
        // "CommonService/member/nickname", so serviceDomain is expected to end with '/'.
        Retrofit.Builder()
            .baseUrl(get<GlobalBackend2Manager>().serviceDomain)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
            .build()
    }

    single<CommonService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(CommonService::class.java) }
    // Each Web gets the manager and the Service by type and the Gson by qualifier; every area
    // below repeats this pattern.
    single<CommonWeb> { CommonWebImpl(manager = get(), service = get(), gson = get(BACKEND2_GSON)) }

    single<ProfileService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(ProfileService::class.java) }
    single<ProfileWeb> { ProfileWebImpl(manager = get(), service = get(), gson = get(BACKEND2_GSON)) }

    single<IdentityProviderService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(IdentityProviderService::class.java)
    }
    single<IdentityProviderWeb> {
        IdentityProviderWebImpl(manager = get(), service = get(), gson = get(BACKEND2_GSON))
    }

    single<CentralizedImageService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(CentralizedImageService::class.java)
    }
    single<CentralizedImageWeb> {
        CentralizedImageWebImpl(manager = get(), service = get(), gson = get(BACKEND2_GSON))
    }

    single<NotificationService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(NotificationService::class.java)
    }
    single<NotificationWeb> {
        NotificationWebImpl(manager = get(), service = get(), gson = get(BACKEND2_GSON))
    }
}

private const val TIMEOUT_SECONDS = 30L
