package com.privovio.loginlibrary.module.provider.data

import androidx.core.os.LocaleListCompat
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider

/**
 * LanguageProvider with a fixed snapshot of the system locales
 */
class LanguageProviderImpl(
    override val systemLanguages: LocaleListCompat,
    web: LanguageWeb
) : LanguageProvider(web)
