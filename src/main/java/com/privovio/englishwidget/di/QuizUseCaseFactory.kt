/*
 * Builds a QuizUseCase that combines LocalSharedPreferences, the SettingsDataStore and the Network
 * service, all resolved from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.QuizUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuizUseCaseFactory : (Scope, ParametersHolder) -> QuizUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): QuizUseCase {
        // Arguments are named at construction, so the order of these three lookups does not have
        // to match the order of the constructor's parameters.
        val localSharedPreferences = scope.get<LocalSharedPreferences>()
        val settingsDataStore = scope.get<SettingsDataStore>()
        val network = scope.get<Network>()
        return QuizUseCase(
            localSharedPreferences = localSharedPreferences,
            settingsDataStore = settingsDataStore,
            network = network
        )
    }
}
