/*
 * Creates a FightUseCase for Koin by pulling its three dependencies from the scope it is resolved
 * in. Koin throws if any of them has no definition.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.FightUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FightUseCaseFactory : Function2<Scope, ParametersHolder, FightUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FightUseCase {
        // Arguments are positional, so this order must match the FightUseCase constructor.
        return FightUseCase(
            scope.get<LocalSharedPreferences>(),
            scope.get<Network>(),
            scope.get<SettingsDataStore>()
        )
    }
}
