/*
 * Creates a GetAuthTokenUseCase that wraps the CommonWeb service taken from the Koin scope, and
 * ignores any definition parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.englishwidget.usecase.GetAuthTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAuthTokenUseCaseFactory : (Scope, ParametersHolder) -> GetAuthTokenUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAuthTokenUseCase {
        // CommonWeb is passed by position rather than by name.
        return GetAuthTokenUseCase(scope.get<CommonWeb>())
    }
}
