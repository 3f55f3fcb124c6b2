/*
 * Supplies Koin with a new AskGroupRecoverLifeViewModel on each invocation, taking its group use
 * case from the requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.life.model.AskGroupRecoverLifeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AskGroupRecoverLifeViewModelDefinition : Function2<Scope, ParametersHolder, AskGroupRecoverLifeViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AskGroupRecoverLifeViewModel {
        // scope.get() infers the wanted type from the groupUseCase parameter.
        return AskGroupRecoverLifeViewModel(
            groupUseCase = scope.get()
        )
    }
}
