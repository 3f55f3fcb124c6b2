/*
 * Builds a RateViewModel for Koin from a point use case, a grade use case and a user logger, all
 * resolved from the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RateViewModelDefinition : Function2<Scope, ParametersHolder, RateViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RateViewModel {
        // Each argument's declared type drives its scope.get() lookup.
        return RateViewModel(
            pointUseCase = scope.get(),
            gradeUseCase = scope.get(),
            appUserLogger = scope.get()
        )
    }
}
