/*
 * Builds a PointUseCase from the Network, TutorialDataStore and UserUseCase found in the Koin
 * scope, so it depends on another use case as well as on storage and the network.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.PointUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PointUseCaseSingle : (Scope, ParametersHolder) -> PointUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PointUseCase {

        val api = scope.get<Network>()
        val tutorialDataStore = scope.get<TutorialDataStore>()
        // UserUseCase is a use case rather than a store, so resolving it also resolves that use
        // case's own dependencies.
        val userUseCase = scope.get<UserUseCase>()

        return PointUseCase(
            network = api,
            tutorialDataStore = tutorialDataStore,
            userUseCase = userUseCase
        )
    }
}
