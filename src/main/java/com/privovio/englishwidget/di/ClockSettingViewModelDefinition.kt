/*
 * Koin definition that constructs a ClockSettingViewModel, resolving its user use case from the
 * given scope on every call.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.profile.ClockSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClockSettingViewModelDefinition : Function2<Scope, ParametersHolder, ClockSettingViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ClockSettingViewModel {
        // The lookup runs inside invoke, so a missing user use case definition surfaces only when
        // this view model is requested.
        return ClockSettingViewModel(
            userUseCase = scope.get()
        )
    }
}
