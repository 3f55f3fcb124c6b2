/*
 * Builds an AnnualRecapUseCase for Koin; the object is itself the (Scope, ParametersHolder)
 * definition function, and it never reads the holder's parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.AnnualRecapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 年度回顧
 */
internal object AnnualRecapUseCaseFactory : (Scope, ParametersHolder) -> AnnualRecapUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnnualRecapUseCase {
        return AnnualRecapUseCase(network = scope.get<Network>())
    }
}
