/*
 * Creates a WidgetUseCase from LocalSharedPreferences and a Gson instance, both resolved from the
 * Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.usecase.WidgetUseCase
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetUseCaseFactory : (Scope, ParametersHolder) -> WidgetUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WidgetUseCase {
        val sharedPreferences: LocalSharedPreferences = scope.get()
        // Gson is looked up under the APP_GSON qualifier, not the unqualified binding, so a
        // definition registered with that qualifier must exist or this throws.
        val gson: Gson = scope.get(APP_GSON)

        return WidgetUseCase(
            localSharedPreferences = sharedPreferences,
            gson = gson
        )
    }
}
