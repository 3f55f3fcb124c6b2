/*
 * Creates a ListeningUseCase around the Network instance from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.ListeningUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListeningUseCaseFactory : (Scope, ParametersHolder) -> ListeningUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ListeningUseCase {
        // The local name api holds the Network binding, which is passed as the network argument.
        val api = scope.get<Network>()
        return ListeningUseCase(network = api)
    }
}
