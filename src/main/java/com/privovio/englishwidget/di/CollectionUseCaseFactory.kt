/*
 * Creates a CollectionUseCase from dependencies held in a Koin scope. As a Function2 of Scope and
 * ParametersHolder, it can be passed wherever Koin expects a definition lambda.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.CollectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionUseCaseFactory :
    Function2<Scope, ParametersHolder, CollectionUseCase> {
    /**
     * Any parameters passed at injection time are ignored, and both dependencies come only from
     * the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CollectionUseCase {
        return CollectionUseCase(
            scope.get<Network>(),
            scope.get<UserProgressDataStore>()
        )
    }
}
