/*
 * Koin definition yielding a LifeViewModel whose single life use case comes from the requesting
 * scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.life.model.LifeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LifeViewModelDefinition : Function2<Scope, ParametersHolder, LifeViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LifeViewModel {
        // The type requested from scope.get() is inferred from lifeUseCase.
        return LifeViewModel(
            lifeUseCase = scope.get()
        )
    }
}
