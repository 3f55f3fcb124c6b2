/*
 * Builds the language provider from the device's system locales and a LanguageWeb service taken
 * from the Koin scope.
 */
package com.privovio.loginlibrary.di

import androidx.core.app.LocaleManagerCompat
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.loginlibrary.module.provider.data.LanguageProviderImpl
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LanguageProviderDefinition: (Scope, ParametersHolder) -> LanguageProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LanguageProvider {
        // androidContext() throws if the Koin application was started without an Android context.
        val context = scope.androidContext()
        // This reads the system locale list, not any locale set for this app alone, and reads it
        // once when the definition runs, so the provider gets the list as it was at that moment.
        val systemLocales = LocaleManagerCompat.getSystemLocales(context)
        // The type argument is given here because the result goes into a local value rather than a
        // typed parameter, so Koin could not infer the type.
        val languageWeb = scope.get<LanguageWeb>()
        return LanguageProviderImpl(
            systemLanguages = systemLocales,
            web = languageWeb
        )
    }
}
