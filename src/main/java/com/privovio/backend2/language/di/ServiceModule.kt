/*
 * Registers language dependencies with Koin: a Retrofit-generated LanguageService from the V2
 * client, then a LanguageWeb built on top of it.
 */
package com.privovio.backend2.language.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.language.service.LanguageService
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.backend2.language.service.LanguageWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val languageServiceModule = module {
    single<LanguageService> {
        get<Retrofit>(
            qualifier = BACKEND2_RETROFIT_V2
        ).create(LanguageService::class.java)
    }

    // The unqualified get() calls resolve by parameter type when this singleton is first created,
    // so matching definitions must already be loaded.
    single<LanguageWeb> {
        LanguageWebImpl(
            manager = get(),
            service = get(),
            gson = get(qualifier = BACKEND2_GSON)
        )
    }
}
