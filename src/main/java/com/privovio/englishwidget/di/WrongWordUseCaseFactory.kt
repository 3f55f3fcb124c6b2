/*
 * Creates a WrongWordUseCase from the Network and SettingsDataStore held in a Koin scope, using
 * the shape of a Koin definition lambda.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.WrongWordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WrongWordUseCaseFactory : Function2<Scope, ParametersHolder, WrongWordUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WrongWordUseCase {
        // The KClass form of get does the same type lookup as the reified get used by the other
        // factories.
        return WrongWordUseCase(
            scope.get(Network::class),
            scope.get(SettingsDataStore::class)
        )
    }
}
