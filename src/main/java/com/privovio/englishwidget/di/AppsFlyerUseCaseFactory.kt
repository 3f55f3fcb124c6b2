/*
 * Supplies AppsFlyerUseCase to Koin as an AppsFlyerUseCaseImpl, so callers depend only on the
 * interface.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.repository.device.DeviceRepository
import com.privovio.englishwidget.usecase.appsflyer.AppsFlyerUseCase
import com.privovio.englishwidget.usecase.appsflyer.AppsFlyerUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppsFlyerUseCaseFactory : (Scope, ParametersHolder) -> AppsFlyerUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppsFlyerUseCase {
        // Needs a DeviceRepository in the scope; if none resolves, the get call throws and nothing
        // is built.
        return AppsFlyerUseCaseImpl(deviceRepository = scope.get<DeviceRepository>())
    }
}
