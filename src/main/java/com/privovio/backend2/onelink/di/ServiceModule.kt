/*
 * Registers Koin singletons for the one-link backend: a Retrofit-generated OneLinkService, and a
 * OneLinkWeb that is built on that service plus the global manager and the named Gson.
 */
package com.privovio.backend2.onelink.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.OneLinkService
import com.privovio.backend2.onelink.service.OneLinkWeb
import com.privovio.backend2.onelink.service.OneLinkWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Provide service instance
 */
val oneLinkServiceModule: Module = module {

    single<OneLinkService> {
        // Resolves the Retrofit qualified by BACKEND2_RETROFIT_V2, so that named definition must
        // come from another loaded module or lookup fails.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(OneLinkService::class.java)
    }

    single<OneLinkWeb> {
        OneLinkWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(BACKEND2_GSON),
            service = get<OneLinkService>()
        )
    }
}
