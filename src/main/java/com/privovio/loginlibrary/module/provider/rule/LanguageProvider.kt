package com.privovio.loginlibrary.module.provider.rule

import androidx.core.os.LocaleListCompat
import com.privovio.backend2.language.service.LanguageWeb

/**
 * After login, sends the device language (first system locale as "lang-COUNTRY", or "lang" when
 * it has no country; default zh-TW) to the language service.
 */
open class LanguageProvider(
    private val web: LanguageWeb
) {
    protected open val systemLanguages: LocaleListCompat
        get() = LocaleListCompat.getAdjustedDefault()

    open suspend fun updateLanguage(): Result<Unit> = runCatching {
        val language = runCatching {
            systemLanguages[0]?.let {
                if (it.country.isEmpty()) it.language else "${it.language}-${it.country}"
            } ?: DEFAULT_LANGUAGE
        }.getOrDefault(DEFAULT_LANGUAGE)
        web.updateLanguage(language).getOrThrow()
        Unit
    }

    companion object {
        private const val DEFAULT_LANGUAGE = "zh-TW"
    }
}
