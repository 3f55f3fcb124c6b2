/*
 * Reads the first locale in the list, turns it into a language tag and sends it to the language
 * web service on the compute dispatcher. Any failure while reading the locale falls back to zh-TW.
 * A failure from the service is captured in the returned Result.
 */
package com.privovio.member.data.datasource

import androidx.core.os.LocaleListCompat
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class LanguageDataSourceImpl(
    private val localeListCompat: LocaleListCompat,
    private val languageWeb: LanguageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LanguageDataSource {
    companion object {
        private const val DEFAULT_LANGUAGE = "zh-TW"
    }

    override suspend fun updateLanguage(): Result<Unit> {
        return withContext(dispatcherProvider.compute()){
            runCatching {
                // This inner runCatching keeps a locale-reading error from stopping the update. In
                // that case DEFAULT_LANGUAGE is sent.
                var language = kotlin.runCatching {
                    val currentLanguage = localeListCompat[0]
                    // Builds language-country, e.g. Locale zh_TW gives "zh-TW"; a locale with no
                    // country such as en gives "en".
                    val language = currentLanguage?.let {
                        if (it.country.isEmpty()) it.language else "${it.language}-${it.country}"
                    }
                    // A null first locale also sends DEFAULT_LANGUAGE.
                    language ?: DEFAULT_LANGUAGE
                }.getOrDefault(DEFAULT_LANGUAGE)

                // map { } drops the response so the result is Unit. getOrThrow lets the outer
                // runCatching capture any failure.
                languageWeb.updateLanguage(language).map { }.getOrThrow()
            }
        }
    }
}
