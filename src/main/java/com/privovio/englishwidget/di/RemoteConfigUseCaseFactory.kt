/*
 * Koin definition that wraps the IRemoteConfig found in the scope in a new RemoteConfigUseCase,
 * ignoring any injection parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.remoteconfig_library.IRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteConfigUseCaseFactory :
    Function2<Scope, ParametersHolder, RemoteConfigUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RemoteConfigUseCase {
        // Each call returns a new instance around whatever IRemoteConfig the scope supplies.
        return RemoteConfigUseCase(scope.get<IRemoteConfig>())
    }
}
