/*
 * Creates a VipActivationUseCase around the Network service from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.VipActivationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VipActivationUseCaseFactory : (Scope, ParametersHolder) -> VipActivationUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): VipActivationUseCase {
        // The params argument is never read, so parameters passed at resolution have no effect.
        val network = scope.get<Network>()
        return VipActivationUseCase(network = network)
    }
}
